package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

/**
 * Moves the first day of the statistic one day on (step 1) or back (step -1) and shows it.
 */
class FirstDayStepListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;
	final int step;

	FirstDayStepListener(LocalActivities activity, TextView textView, int step) {
		this.activity = activity;
		this.textView = textView;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// The first day stays within 1 and 28.
		if (step < 0 ? activity.firstDay > 1 : activity.firstDay < 28) {
			// The field and the pref change together. At a bound nothing is stored or shown. 28
			// keeps the day present in every month.
			activity.firstDay += step;
			activity.editor.putInt("firstDayForStatistic", activity.firstDay).commit();
			textView.setText(activity.getString(R.string.FirstDayForStatistic2) + " " + activity.firstDay);
		}
	}
}
