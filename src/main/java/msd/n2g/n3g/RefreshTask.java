package msd.n2g.n3g;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import msd.n2g.n3g.database.DayUsageDb;

/** Data tab: sums the traffic of the MenuData period off the UI thread, then builds the tab on it. */
class RefreshTask implements Runnable {
	final LocalActivities activity;
	final Handler handler;

	RefreshTask(LocalActivities activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The first run must be off the handler's thread: it loads there, then posts itself to run
		// the branch below. If it is started on that thread, nothing is loaded.
		if (Looper.myLooper() != handler.getLooper()) {
			load();
			handler.post(this);
			return;
		}
		activity.buildStatsView();
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
	}

	private void load() {
		int[] range = activity.helper.getPeriodRange(activity.prefs.getInt("MenuData", 1), activity.prefs.getInt("firstDayForStatistic", 1));
		float[] rx = new float[16], tx = new float[16];
		float totalRx = 0, totalTx = 0;
		DayUsageDb db = new DayUsageDb(activity.context);
		db.open();
		// Type 0 rows hold all traffic, types 1-15 the mobile traffic per network type.
		Cursor c = db.sumByType(range[0], range[1]);
		while (c.moveToNext()) {
			// Columns 1 and 2 are read for network types, 3 and 4 for type 0; types 16 and up are
			// skipped.
			int type = c.getInt(0);
			if (type == 0) {
				totalRx = c.getLong(3);
				totalTx = c.getLong(4);
			} else if (type < 16) {
				rx[type] = c.getLong(1);
				tx[type] = c.getLong(2);
			}
		}
		c.close();
		db.close();
		float[] sum = new float[16];
		activity.mobileReceived = 0;
		activity.mobileSent = 0;
		// Type 11 counts in the mobile totals but in no group below.
		for (int i = 1; i < 16; i++) {
			sum[i] = rx[i] + tx[i];
			activity.mobileReceived += rx[i];
			activity.mobileSent += tx[i];
		}
		// The wifi fields hold all traffic; the tab shows Wi-Fi as all minus mobile.
		activity.wifiReceived = totalRx;
		activity.wifiSent = totalTx;
		activity.gprsTraffic = sum[1];
		activity.edgeTraffic = sum[2];
		activity.umtsTraffic = sum[3];
		activity.hsdpaTraffic = sum[8];
		activity.hsupaTraffic = sum[9];
		activity.hspaTraffic = sum[10];
		activity.lteTraffic = sum[13];
		activity.ehrpdTraffic = sum[14];
		activity.hspapTraffic = sum[15];
		// The same grouping as the Data tab's bar graph.
		activity.g2Traffic = sum[1] + sum[2];
		activity.g3Traffic = sum[3] + sum[8] + sum[9] + sum[10] + sum[14];
		// E.g. sum[13] = 400 and sum[15] = 100 give a g4Traffic of 500.
		activity.g4Traffic = sum[13] + sum[15];
		activity.usageCdma = sum[4] + sum[5] + sum[6] + sum[7] + sum[12];
	}
}
