/*
 * Toggles "Statistic" through PrefToggleListener; on change it reloads data, refills the settings
 * rows and rebuilds the action bar, in that order.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class StatisticToggleListener extends PrefToggleListener {
	StatisticToggleListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "Statistic", true, R.string.StatisticE, R.string.StatisticD);
	}

	@Override
	void changed() {
		activity.helper.refreshData(activity.context);
		activity.populateSettings();
		activity.buildActionBar();
	}
}
