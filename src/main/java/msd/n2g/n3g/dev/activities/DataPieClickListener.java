package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the pie under the table ("dataShow" 1).
 */
class DataPieClickListener implements View.OnClickListener {
	final Activity08 activity;

	DataPieClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("dataShow", 1).commit();
		activity.showDataPage();
	}
}
