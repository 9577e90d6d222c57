package msd.n2g.n3g.dev.activities;

/**
 * Shows the bar chart under the table ("dataShow" 2).
 */
class DataBarClickListener extends ShowModeClickListener {
	DataBarClickListener(Activity08 activity) {
		// Mode 2 is stored under "dataShow" before the traffic page redraws.
		super(activity, "dataShow", 2);
	}

	@Override
	void showPage() {
		activity.showDataPage();
	}
}
