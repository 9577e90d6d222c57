package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the table only under the table ("statShow" 3).
 */
class NetworkTableClickListener implements View.OnClickListener {
	final Activity08 activity;

	NetworkTableClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("statShow", 3).commit();
		activity.showStatsPage();
	}
}
