package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the page of the bar (type) for the last days and stores the choice.
 */
class DayClickListener implements View.OnClickListener {
	final Activity08 activity;
	final String type;
	final int days;

	DayClickListener(Activity08 activity, String type, int days) {
		this.activity = activity;
		this.type = type;
		this.days = days;
	}

	@Override
	public void onClick(View v) {
		// Only these three strings are handled, and any other type stores and shows nothing.
		if (type.equals("Network")) {
			// Committed before showing, because the loaders read "MenuStats" and "MenuData" back
			// from prefs.
			activity.editor.putInt("MenuStats", days).commit();
			activity.showStatsPage();
		} else if (type.equals("Traffic")) {
			activity.editor.putInt("MenuData", days).commit();
			activity.showDataPage();
		} else if (type.equals("Applications")) {
			activity.editor.putInt("MenuApp", days).commit();
			activity.showAppStats();
		}
	}
}
