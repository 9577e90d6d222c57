package msd.n2g.n3g;

import android.os.Handler;
import android.os.Looper;

import app.datausage.classes.DataUsageUtils;
import app.widget.storage.NetworkStatDatabase;

/** Stats tab: loads time and signal per network type off the UI thread, then builds the tab on it. */
class ReloadViewsRunnable implements Runnable {
	final LocalActivities activity;
	final Handler handler;

	ReloadViewsRunnable(LocalActivities activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The runnable runs twice: first off the handler's looper to read the database, then on
		// it, posted by itself, to build the views.
		if (Looper.myLooper() != handler.getLooper()) {
			// Time per network type in the first 20 values, the average signal in the next 20.
			float[] stats = DataUsageUtils.getTrafficStats(activity.prefs.getInt("MenuStats", 1),
					activity.prefs.getInt("firstDayForStatistic", 1),
					new NetworkStatDatabase(activity.context, NetworkStatDatabase.HOUR_USAGE_DB));
			// networkShares and networkSignals must be no longer than 20, or the signal index runs
			// into the next block.
			for (int i = 0; i < activity.networkShares.length; i++) {
				activity.networkShares[i] = stats[i];
				activity.networkSignals[i] = stats[20 + i];
			}
			// The second pass comes from this post, so the handler must belong to the UI looper.
			handler.post(this);
			return;
		}
		// Both arrays were filled before the post, so the layout sees the new values.
		activity.buildLayout();
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
	}
}
