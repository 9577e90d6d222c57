package msd.n2g.n3g.dev.activities;

/**
 * Shows the table only under the table ("statShow" 3).
 */
class NetworkTableClickListener extends ShowModeClickListener {
	NetworkTableClickListener(Activity08 activity) {
		// Mode 3 is stored under "statShow" before the network page redraws.
		super(activity, "statShow", 3);
	}

	@Override
	void showPage() {
		activity.showStatsPage();
	}
}
