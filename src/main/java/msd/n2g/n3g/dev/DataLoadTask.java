/*
 * Background Runnable that adds up per-type byte sums from the hourly DayUsageDb store for the
 * stored day range. It writes the totals in MB into Activity08 fields, then posts to the handler
 * to dismiss the dialog and draw the page.
 */
package msd.n2g.n3g.dev;

import android.database.Cursor;
import android.os.Handler;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;

/**
 * Sums the traffic of the stored period (MenuData) off the UI thread, in MB: mobile sent and received per
 * network type, and sent and received over all interfaces; then shows the Data page.
 */
class DataLoadTask implements Runnable {
    private final Activity08 activity;
    private final Handler handler;

    DataLoadTask(Activity08 activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Indexed by network type code; only codes 1 to 15 are ever filled, and slot 0 stays zero.
        float[] perType = new float[16];
        float up = 0, down = 0, allUp = 0, allDown = 0;
        int[] range = ColorDefaults.getStatisticRange(activity.prefs.getInt("MenuData", 1),
                activity.prefs.getInt("firstDayForStatistic", 1));
        DayUsageDb store = new DayUsageDb(activity, DayUsageDb.HOURLY_STATS_STORE);
        store.open();
        Cursor cursor = store.sumByType(range[0], range[1]);
        while (cursor.moveToNext()) {
            int type = cursor.getInt(0);
            // Column 0 is the type. Rows with type 0 or a code of 16 or more skip the mobile sums
            // but still add to the all-interface totals below.
            if (type > 0 && type < 16) {
                // Columns 1 and 2 hold received and sent bytes; for example 3145728 bytes /
                // 1048576 adds 3.0 MB.
                perType[type] += (cursor.getLong(1) + cursor.getLong(2)) / 1048576f;
                up += cursor.getLong(2) / 1048576f;
                down += cursor.getLong(1) / 1048576f;
            }
            allUp += cursor.getLong(4) / 1048576f;
            allDown += cursor.getLong(3) / 1048576f;
        }
        cursor.close();
        store.close();

        activity.mobileUp = up;
        activity.mobileDown = down;
        activity.totalUp = allUp;
        activity.totalDown = allDown;
        activity.mobileGprs = perType[1];
        activity.mobileEdge = perType[2];
        activity.mobileUmts = perType[3];
        activity.mobileHsdpa = perType[8];
        activity.mobileHsupa = perType[9];
        activity.mobileHspa = perType[10];
        activity.mobileLte = perType[13];
        activity.mobileEhrpd = perType[14];
        activity.mobileHspap = perType[15];
        // The groups are: 2G is types 1 and 2, 3G is 3, 8, 9, 10 and 14, 4G is 13 and 15, and CDMA
        // is 4 to 7 and 12. Type 11 counts in no group.
        activity.mobile2G = perType[1] + perType[2];
        activity.mobile3G = perType[3] + perType[8] + perType[9] + perType[10] + perType[14];
        activity.mobile4G = perType[13] + perType[15];
        activity.mobileCdma = perType[4] + perType[5] + perType[6] + perType[7] + perType[12];

        // All fields are set before the post, so showDataPage on the handler's thread reads the
        // new values.
        handler.post(new Runnable() {
            public void run() {
                activity.dismissDialog();
                activity.showDataPage();
            }
        });
    }
}
