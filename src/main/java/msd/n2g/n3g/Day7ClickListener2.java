package msd.n2g.n3g;

import android.view.View;

class Day7ClickListener2 implements View.OnClickListener {
	final LocalActivities activity;

	Day7ClickListener2(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 7).commit();
		activity.reloadViews();
	}
}
