package msd.n2g.n3g;

import android.view.View;

class BottomDay30ClickListener implements View.OnClickListener {
	final LocalActivities activity;

	BottomDay30ClickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuStats", 30).commit();
		activity.reloadViews();
	}
}
