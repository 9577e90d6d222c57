package msd.n2g.n3g;

import android.view.View;

class SixtyDayStatsClickListener implements View.OnClickListener {
	final LocalActivities activity;

	SixtyDayStatsClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 60).commit();
		activity.reloadViews();
	}
}
