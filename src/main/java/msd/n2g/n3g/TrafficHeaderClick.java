package msd.n2g.n3g;

import android.view.View;

class TrafficHeaderClick implements View.OnClickListener {
	final LocalActivities activity;

	TrafficHeaderClick(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 1 pie, 2 bar, 3 table, then back to 1.
		activity.editor.putInt("dataShow", activity.prefs.getInt("dataShow", 1) % 3 + 1).commit();
		activity.refresh();
	}
}
