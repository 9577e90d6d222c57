/*
 * Cycles "PrefLimitInterval" through 1, 2 and 3, default 1, with the labels month, week and day.
 * It shows the label after "/ " and rechecks the usage limits.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class DataLimitIntervalListener extends PrefCycleListener {
	DataLimitIntervalListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PrefLimitInterval", new int[] { 1, 2, 3 }, 1);
	}

	@Override
	void changed(int next) {
		String[] labels = { "/ " + activity.getString(R.string.MenuMonth), "/ " + activity.getString(R.string.MenuWeek), "/ " + activity.getString(R.string.MenuDay) };
		textView.setText(labels[next]);
		activity.helper.checkUsageLimits(activity.context);
	}
}
