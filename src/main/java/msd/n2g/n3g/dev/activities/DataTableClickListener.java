package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Shows the table only under the table ("dataShow" 3).
 */
class DataTableClickListener implements View.OnClickListener {
	final Activity08 activity;

	DataTableClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("dataShow", 3).commit();
		activity.showDataPage();
	}
}
