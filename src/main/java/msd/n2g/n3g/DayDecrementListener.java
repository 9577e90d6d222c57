package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class DayDecrementListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	DayDecrementListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// The first day stays within 1 and 28.
		if (activity.firstDay > 1) {
			activity.firstDay--;
			activity.editor.putInt("firstDayForStatistic", activity.firstDay).commit();
			textView.setText(activity.getString(R.string.FirstDayForStatistic2) + " " + activity.firstDay);
		}
	}
}
