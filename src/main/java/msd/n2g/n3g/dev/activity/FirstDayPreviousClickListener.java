package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Moves the first day of the statistics month one day earlier, never below 1.
 */
class FirstDayPreviousClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	FirstDayPreviousClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (activity.firstDayForStatistic > 1) {
			activity.firstDayForStatistic--;
			activity.prefsEditor.putInt("firstDayForStatistic", activity.firstDayForStatistic).commit();
			textView.setText(activity.getString(R.string.FirstDayForStatistic2) + " " + activity.firstDayForStatistic);
		}
	}
}
