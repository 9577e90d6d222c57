package msd.n2g.n3g;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final int type;

	TabClickListener(LocalActivities activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("DataShowGraphBarType", type).commit();
		activity.showGraph(type);
	}
}
