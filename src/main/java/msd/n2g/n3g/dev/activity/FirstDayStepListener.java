package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Moves the first day of the statistics month one day later (step 1, never past 28) or earlier (step -1, never
 * below 1).
 */
class FirstDayStepListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;
	final int step;

	FirstDayStepListener(ActivitySettings activity, TextView textView, int step) {
		this.activity = activity;
		this.textView = textView;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// A negative step is checked against 1, any other against 28; a click at the bound
		// changes, saves and shows nothing.
		if (step < 0 ? activity.firstDayForStatistic > 1 : activity.firstDayForStatistic < 28) {
			activity.firstDayForStatistic += step;
			activity.prefsEditor.putInt("firstDayForStatistic", activity.firstDayForStatistic).commit();
			textView.setText(activity.getString(R.string.FirstDayForStatistic2) + " " + activity.firstDayForStatistic);
		}
	}
}
