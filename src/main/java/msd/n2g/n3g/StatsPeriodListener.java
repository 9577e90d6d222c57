package msd.n2g.n3g;

import android.view.View;

/**
 * A period button of the network statistic: stores the number of days under "MenuStats" and redraws.
 */
class StatsPeriodListener implements View.OnClickListener {
	final LocalActivities activity;
	final int days;

	StatsPeriodListener(LocalActivities activity, int days) {
		this.activity = activity;
		this.days = days;
	}

	@Override
	public void onClick(View v) {
		// commit before reload, so the loading pass reads the new number of days.
		activity.editor.putInt("MenuStats", days).commit();
		activity.reloadViews();
	}
}
