/*
 * Cycles "PrefLimitUnits" through 1, 2 and 3, default 1, shown as MB, GB and TB, then rechecks the
 * usage limits in the new unit.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class DataLimitUnitsListener extends PrefCycleListener {
	DataLimitUnitsListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PrefLimitUnits", new int[] { 1, 2, 3 }, 1);
	}

	@Override
	void changed(int next) {
		String[] labels = { "MB ", "GB ", "TB " };
		textView.setText(labels[next]);
		activity.helper.checkUsageLimits(activity.context);
	}
}
