package msd.n2g.n3g;

import android.view.View;

class BottomDay365ClickListener implements View.OnClickListener {
	final LocalActivities activity;

	BottomDay365ClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 365).commit();
		activity.reloadViews();
	}
}
