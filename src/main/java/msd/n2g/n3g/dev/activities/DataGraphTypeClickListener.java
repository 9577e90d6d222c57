package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the monthly traffic chart of one kind (0 mobile, 1 per generation, 2 Wi-Fi).
 */
class DataGraphTypeClickListener implements View.OnClickListener {
	final Activity08 activity;
	final int graphType;

	DataGraphTypeClickListener(Activity08 activity, int graphType) {
		this.activity = activity;
		this.graphType = graphType;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("DataShowGraphBarType", graphType).commit();
		activity.showDataGraph(graphType);
		activity.addStatsRow("Traffic");
	}
}
