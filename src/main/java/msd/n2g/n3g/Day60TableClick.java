package msd.n2g.n3g;

import android.view.View;

class Day60TableClick implements View.OnClickListener {
	final LocalActivities activity;

	Day60TableClick(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuData", 60).commit();
		activity.refresh();
	}
}
