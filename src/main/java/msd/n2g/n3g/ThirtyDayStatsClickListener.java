package msd.n2g.n3g;

import android.view.View;

class ThirtyDayStatsClickListener implements View.OnClickListener {
	final LocalActivities activity;

	ThirtyDayStatsClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 30).commit();
		activity.reloadViews();
	}
}
