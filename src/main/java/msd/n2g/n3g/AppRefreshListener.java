/*
 * Cycles "PowerManagementRefreshApp" through 240, 120 and 60, starting from 240. For example, a
 * stored 60 steps to index 0, which is 240. Each step shows its label and refreshes the helper's
 * data.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class AppRefreshListener extends PrefCycleListener {
	AppRefreshListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PowerManagementRefreshApp", new int[] { 240, 120, 60 }, 240);
	}

	@Override
	void changed(int next) {
		int[] labels = { R.string.PowerManagementRefresh240, R.string.PowerManagementRefresh120, R.string.PowerManagementRefresh060 };
		textView.setText(labels[next]);
		activity.helper.refreshData(activity.context);
	}
}
