package msd.n2g.n3g;

import android.view.View;

class BottomDay1ClickListener implements View.OnClickListener {
	final LocalActivities activity;

	BottomDay1ClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 1).commit();
		activity.reloadViews();
	}
}
