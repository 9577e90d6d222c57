package msd.n2g.n3g;

import android.view.View;

class HeaderClickListener2 implements View.OnClickListener {
	final LocalActivities activity;

	HeaderClickListener2(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 1 pie, 2 bar, 3 table, then back to 1.
		activity.editor.putInt("statShow", activity.prefs.getInt("statShow", 1) % 3 + 1).commit();
		activity.reloadViews();
	}
}
