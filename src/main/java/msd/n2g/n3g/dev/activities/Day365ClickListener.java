package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the page of the bar (type) for the last 365 day(s) and stores the choice.
 */
class Day365ClickListener implements View.OnClickListener {
	final Activity08 activity;
	final String type;

	Day365ClickListener(Activity08 activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		if (type.equals("Network")) {
			activity.editor.putInt("MenuStats", 365).commit();
			activity.showStatsPage();
		} else if (type.equals("Traffic")) {
			activity.editor.putInt("MenuData", 365).commit();
			activity.showDataPage();
		} else if (type.equals("Applications")) {
			activity.editor.putInt("MenuApp", 365).commit();
			activity.showAppStats();
		}
	}
}
