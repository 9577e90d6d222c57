package msd.n2g.n3g;

import android.view.View;

class BottomDay7ClickListener implements View.OnClickListener {
	final LocalActivities activity;

	BottomDay7ClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 7).commit();
		activity.reloadViews();
	}
}
