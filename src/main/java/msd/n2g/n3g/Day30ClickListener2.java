package msd.n2g.n3g;

import android.view.View;

class Day30ClickListener2 implements View.OnClickListener {
	final LocalActivities activity;

	Day30ClickListener2(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 30).commit();
		activity.reloadViews();
	}
}
