/*
 * Sums the stored traffic per network type for the period set by "MenuData" and
 * "firstDayForStatistic", converts it to MB and writes the totals into the activity's fields. Only
 * after every field is set does it post to the handler, which cancels the progress display and
 * builds the traffic page.
 */
package msd.n2g.n3g.dev.activities;

import android.database.Cursor;
import android.os.Handler;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;

/**
 * Sums the traffic (MB) of the stored period ("MenuData") per network type, then shows the traffic page.
 */
class DataStatsRunnable implements Runnable {
	final Activity08 activity;
	final Handler handler;

	DataStatsRunnable(Activity08 activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Indexed by network type code; slot 0 and codes of 16 or more never receive traffic.
		float[] perType = new float[16];
		float in = 0, out = 0, allIn = 0, allOut = 0;
		int[] range = ColorDefaults.getStatisticRange(activity.prefs.getInt("MenuData", 1), activity.prefs.getInt("firstDayForStatistic", 1));
		DayUsageDb store = new DayUsageDb(activity, DayUsageDb.HOURLY_STATS_STORE);
		store.open();
		// type, rx, tx, total rx, total tx
		Cursor cursor = store.sumByType(range[0], range[1]);
		while (cursor.moveToNext()) {
			int type = cursor.getInt(0);
			// Only codes 1 to 15 count as mobile traffic, while the total columns are added for
			// every row.
			if (type > 0 && type < 16) {
				// Dividing by 1048576 gives MB: 2097152 received plus 1048576 sent adds 3.0 to
				// that type.
				perType[type] += (cursor.getLong(1) + cursor.getLong(2)) / 1048576f;
				out += cursor.getLong(2) / 1048576f;
				in += cursor.getLong(1) / 1048576f;
			}
			allOut += cursor.getLong(4) / 1048576f;
			allIn += cursor.getLong(3) / 1048576f;
		}
		cursor.close();
		store.close();
		activity.mobileIn = in;
		activity.mobileOut = out;
		activity.totalIn = allIn;
		activity.totalOut = allOut;
		activity.gprs = perType[1];
		activity.edge = perType[2];
		activity.umts = perType[3];
		activity.hsdpa = perType[8];
		activity.hsupa = perType[9];
		activity.hspa = perType[10];
		activity.lte = perType[13];
		activity.ehrpd = perType[14];
		activity.hspap = perType[15];
		// 2G is types 1 and 2, 3G is 3, 8, 9, 10 and 14, 4G is 13 and 15, and the codes 4 to 7, 11
		// and 12 count as unknown.
		activity.mobile2G = perType[1] + perType[2];
		activity.mobile3G = perType[3] + perType[8] + perType[9] + perType[10] + perType[14];
		activity.mobile4G = perType[13] + perType[15];
		activity.unknownMobile = perType[4] + perType[5] + perType[6] + perType[7] + perType[11] + perType[12];
		handler.post(new Runnable() {
			@Override
			public void run() {
				activity.cancelProgress();
				activity.buildDataPage();
			}
		});
	}
}
