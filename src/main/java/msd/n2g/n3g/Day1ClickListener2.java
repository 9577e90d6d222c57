package msd.n2g.n3g;

import android.view.View;

class Day1ClickListener2 implements View.OnClickListener {
	final LocalActivities activity;

	Day1ClickListener2(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 1).commit();
		activity.reloadViews();
	}
}
