package msd.n2g.n3g;

import android.view.View;

class BottomDay60ClickListener implements View.OnClickListener {
	final LocalActivities activity;

	BottomDay60ClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 60).commit();
		activity.reloadViews();
	}
}
