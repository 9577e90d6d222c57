package msd.n2g.n3g;

import android.view.View;

/**
 * A period button of the traffic pages: stores the number of days under "MenuData" and redraws.
 */
class DataPeriodListener implements View.OnClickListener {
	final LocalActivities activity;
	final int days;

	DataPeriodListener(LocalActivities activity, int days) {
		this.activity = activity;
		this.days = days;
	}

	@Override
	public void onClick(View v) {
		// Committed before refresh, as RefreshTask reads MenuData for its period.
		activity.editor.putInt("MenuData", days).commit();
		activity.refresh();
	}
}
