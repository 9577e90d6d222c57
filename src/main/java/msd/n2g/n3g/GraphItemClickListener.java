package msd.n2g.n3g;

import android.view.View;

class GraphItemClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final int status;

	GraphItemClickListener(LocalActivities activity, int status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt("StatsShowGraphStatus", status).commit();
		activity.showGraph2(status);
	}
}
