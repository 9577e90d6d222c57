/*
 * Reads the seconds and average signal per network status for the period set by "MenuStats" and
 * "firstDayForStatistic". It fills new arrays and swaps them into the activity, then posts to the
 * handler to cancel the progress display and build the network page.
 */
package msd.n2g.n3g.dev.activities;

import android.database.Cursor;
import android.os.Handler;
import app.widget.storage.NetworkStatDatabase;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Sums the time and signal per network type of the stored period ("MenuStats"), then shows the network page.
 */
class NetworkStatsRunnable implements Runnable {
	final Activity08 activity;
	final Handler handler;

	NetworkStatsRunnable(Activity08 activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The new arrays are sized like the current ones, so a status outside that length is
		// dropped and a status with no row stays 0.
		float[] times = new float[activity.timePerNetwork.length];
		float[] signals = new float[activity.signalPerNetwork.length];
		int[] range = ColorDefaults.getStatisticRange(activity.prefs.getInt("MenuStats", 1), activity.prefs.getInt("firstDayForStatistic", 1));
		NetworkStatDatabase database = new NetworkStatDatabase(activity, NetworkStatDatabase.POWER_STATS_STORE);
		database.openReadable();
		// status, seconds, average signal
		Cursor cursor = database.queryStatusTimes(range[0], range[1]);
		while (cursor.moveToNext()) {
			int status = cursor.getInt(0);
			if (status >= 0 && status < times.length) {
				// Values are assigned, not added: a status that appears twice keeps its last row.
				times[status] = cursor.getFloat(1);
				signals[status] = cursor.getFloat(2);
			}
		}
		cursor.close();
		database.close();
		activity.timePerNetwork = times;
		activity.signalPerNetwork = signals;
		handler.post(new Runnable() {
			@Override
			public void run() {
				activity.cancelProgress();
				activity.buildNetworkPage();
			}
		});
	}
}
