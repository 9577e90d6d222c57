/*
 * Picks a loader from the stored MenuApp day count: 7, 30, 60 or 365. The value 1, or any other
 * value, falls back to today's stats. It then posts to the handler to cancel the progress display
 * and show the list.
 */
package msd.n2g.n3g.dev.activities;

import android.os.Handler;

/**
 * Fills the app list for the stored period ("MenuApp"), then shows it.
 */
class AppStatsRunnable implements Runnable {
	final Activity08 activity;
	final Handler handler;

	AppStatsRunnable(Activity08 activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		int days = activity.prefs.getInt("MenuApp", 1);
		if (days == 7) {
			activity.loadWeekStats();
		} else if (days == 30) {
			activity.loadMonthStats();
		} else if (days == 60) {
			activity.loadTwoMonthStats();
		} else if (days == 365) {
			activity.loadYearStats();
		} else {
			activity.loadTodayStats();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				activity.cancelProgress();
				activity.showAppList();
			}
		});
	}
}
