package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the bar chart under the table ("statShow" 2).
 */
class NetworkBarClickListener implements View.OnClickListener {
	final Activity08 activity;

	NetworkBarClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("statShow", 2).commit();
		activity.showStatsPage();
	}
}
