package msd.n2g.n3g;

import android.view.View;

class Day1TableClick implements View.OnClickListener {
	final LocalActivities activity;

	Day1TableClick(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuData", 1).commit();
		activity.refresh();
	}
}
