package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class StatisticToggleListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	StatisticToggleListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("Statistic", true);
		activity.editor.putBoolean("Statistic", on).commit();
		textView.setText(on ? R.string.StatisticE : R.string.StatisticD);
		activity.helper.refreshData(activity.context);
		activity.populateSettings();
		activity.buildActionBar();
	}
}
