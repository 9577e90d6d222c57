package msd.n2g.n3g;

import android.view.View;

class Day30TableClick implements View.OnClickListener {
	final LocalActivities activity;

	Day30TableClick(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuData", 30).commit();
		activity.refresh();
	}
}
