package msd.n2g.n3g.dev.activities;

/**
 * Shows the pie under the table ("statShow" 1).
 */
class NetworkPieClickListener extends ShowModeClickListener {
	NetworkPieClickListener(Activity08 activity) {
		// Mode 1 is stored under "statShow", then the network page redraws.
		super(activity, "statShow", 1);
	}

	@Override
	void showPage() {
		activity.showStatsPage();
	}
}
