package msd.n2g.n3g.dev.activities;

/**
 * Shows the pie under the table ("dataShow" 1).
 */
class DataPieClickListener extends ShowModeClickListener {
	DataPieClickListener(Activity08 activity) {
		// Mode 1 is stored under "dataShow", then the traffic page is shown again.
		super(activity, "dataShow", 1);
	}

	@Override
	void showPage() {
		activity.showDataPage();
	}
}
