package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the monthly share of one network type.
 */
class NetworkGraphClickListener implements View.OnClickListener {
	final Activity08 activity;
	final int status;

	NetworkGraphClickListener(Activity08 activity, int status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("StatsShowGraphStatus", status).commit();
		activity.showStatsGraph(status);
		activity.addStatsRow("Network");
	}
}
