package msd.n2g.n3g;

import android.view.View;

class Day7Click implements View.OnClickListener {
	final LocalActivities activity;

	Day7Click(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("MenuData", 7).commit();
		activity.refresh();
	}
}
