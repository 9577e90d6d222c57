package msd.n2g.n3g;

import android.view.View;

class YearRangeClickListener implements View.OnClickListener {
	final LocalActivities activity;

	YearRangeClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuData", 365).commit();
		activity.refresh();
	}
}
