package msd.n2g.n3g;

import android.view.View;

class OneDayStatsClickListener implements View.OnClickListener {
	final LocalActivities activity;

	OneDayStatsClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 1).commit();
		activity.reloadViews();
	}
}
