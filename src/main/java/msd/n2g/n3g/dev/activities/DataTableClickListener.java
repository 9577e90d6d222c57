package msd.n2g.n3g.dev.activities;

/**
 * Shows the table only under the table ("dataShow" 3).
 */
class DataTableClickListener extends ShowModeClickListener {
	DataTableClickListener(Activity08 activity) {
		// Mode 3 is stored under "dataShow" before the traffic page redraws.
		super(activity, "dataShow", 3);
	}

	@Override
	void showPage() {
		activity.showDataPage();
	}
}
