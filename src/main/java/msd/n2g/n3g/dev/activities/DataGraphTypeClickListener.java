package msd.n2g.n3g.dev.activities;

/**
 * Shows the monthly traffic chart of one kind (0 mobile, 1 per generation, 2 Wi-Fi).
 */
class DataGraphTypeClickListener extends GraphChoiceClickListener {
	DataGraphTypeClickListener(Activity08 activity, int graphType) {
		// graphType is stored under "DataShowGraphBarType", and the "Traffic" menu row is redrawn
		// after the chart.
		super(activity, "DataShowGraphBarType", graphType, "Traffic");
	}

	@Override
	void show(int graphType) {
		activity.showDataGraph(graphType);
	}
}
