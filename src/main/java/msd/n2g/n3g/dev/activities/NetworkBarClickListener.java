package msd.n2g.n3g.dev.activities;

/**
 * Shows the bar chart under the table ("statShow" 2).
 */
class NetworkBarClickListener extends ShowModeClickListener {
	NetworkBarClickListener(Activity08 activity) {
		// Mode 2 goes under "statShow", the network page's key, not under "dataShow".
		super(activity, "statShow", 2);
	}

	@Override
	void showPage() {
		activity.showStatsPage();
	}
}
