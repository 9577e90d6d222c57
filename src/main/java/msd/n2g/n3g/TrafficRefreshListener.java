/*
 * Cycles the data refresh setting through the values 60, 30, 15, 10, 5 and 1, shows the matching
 * label and refreshes the data.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class TrafficRefreshListener extends PrefCycleListener {
	TrafficRefreshListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PowerManagementRefreshData", new int[] { 60, 30, 15, 10, 5, 1 }, 10);
	}

	@Override
	void changed(int next) {
		int[] labels = { R.string.PowerManagementRefresh060, R.string.PowerManagementRefresh030, R.string.PowerManagementRefresh015, R.string.PowerManagementRefresh010, R.string.PowerManagementRefresh005, R.string.PowerManagementRefresh001 };
		// The labels line up with the constructor's values, so next 3 gives the value 10 and
		// PowerManagementRefresh010.
		textView.setText(labels[next]);
		activity.helper.refreshData(activity.context);
	}
}
