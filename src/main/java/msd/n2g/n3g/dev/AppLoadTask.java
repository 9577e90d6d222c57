/*
 * Runs on a worker thread and picks the loader by the stored day count: 7, 30, 60 or 365. Any
 * other value, including the default 1, builds the daily list. When loading returns, the handler
 * carries the dialog dismissal and the list display to its own thread.
 */
package msd.n2g.n3g.dev;

import android.os.Handler;

/** Builds the app list of the stored period (MenuApp) off the UI thread, then shows it. */
class AppLoadTask implements Runnable {
    private final Activity08 activity;
    private final Handler handler;

    AppLoadTask(Activity08 activity, Handler handler) {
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
            activity.showAppDailyList();
        }
        // Posted so the view work runs on the handler's thread, and only after the loader above
        // has finished.
        handler.post(new Runnable() {
            public void run() {
                activity.dismissDialog();
                activity.showAppList();
            }
        });
    }
}
