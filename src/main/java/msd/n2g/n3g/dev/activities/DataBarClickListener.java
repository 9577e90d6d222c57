package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the bar chart under the table ("dataShow" 2).
 */
class DataBarClickListener implements View.OnClickListener {
	final Activity08 activity;

	DataBarClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("dataShow", 2).commit();
		activity.showDataPage();
	}
}
