package msd.n2g.n3g.dev.activities;

/**
 * Shows the monthly share of one network type.
 */
class NetworkGraphClickListener extends GraphChoiceClickListener {
	NetworkGraphClickListener(Activity08 activity, int status) {
		// status is stored under "StatsShowGraphStatus", and the "Network" row is redrawn after
		// the chart.
		super(activity, "StatsShowGraphStatus", status, "Network");
	}

	@Override
	void show(int status) {
		activity.showStatsGraph(status);
	}
}
