package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the pie under the table ("statShow" 1).
 */
class NetworkPieClickListener implements View.OnClickListener {
	final Activity08 activity;

	NetworkPieClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("statShow", 1).commit();
		activity.showStatsPage();
	}
}
