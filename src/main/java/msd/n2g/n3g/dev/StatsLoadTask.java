/*
 * Background Runnable that reads time and signal values per network status for the stored
 * MenuStats range from NetworkStatDatabase. It stores both arrays on Activity08, then posts to the
 * handler to dismiss the dialog and show the Network page.
 */
package msd.n2g.n3g.dev;

import android.database.Cursor;
import android.os.Handler;

import app.widget.storage.NetworkStatDatabase;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Sums the seconds per network status of the stored period (MenuStats) and averages their signal off the UI
 * thread, then shows the Network page.
 */
class StatsLoadTask implements Runnable {
    private final Activity08 activity;
    private final Handler handler;

    StatsLoadTask(Activity08 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        float[] times = new float[16], signals = new float[16];
        int[] range = ColorDefaults.getStatisticRange(activity.prefs.getInt("MenuStats", 1),
                activity.prefs.getInt("firstDayForStatistic", 1));
        NetworkStatDatabase db = new NetworkStatDatabase(activity, NetworkStatDatabase.POWER_STATS_STORE);
        db.openReadable();
        Cursor cursor = db.queryStatusTimes(range[0], range[1]);
        while (cursor.moveToNext()) {
            int status = cursor.getInt(0);
            // Status codes outside 0 to 15 are skipped. A repeated code overwrites the earlier row
            // instead of adding to it.
            if (status >= 0 && status < 16) {
                times[status] = cursor.getFloat(1);
                signals[status] = cursor.getFloat(2);
            }
        }
        cursor.close();
        db.close();
        // Fresh arrays are assigned before the post, so showNetworkPage reads this run's values.
        activity.signalTimes = times;
        activity.averageSignals = signals;

        handler.post(new Runnable() {
            public void run() {
                activity.dismissDialog();
                activity.showNetworkPage();
            }
        });
    }
}
