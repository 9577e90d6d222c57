package msd.n2g.n3g.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Moves the first day of the statistics month one day earlier, not before day 1.
 */
class FirstDayDecrementListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final TextView textView;

	FirstDayDecrementListener(MyActivitySettings activity, TextView textView)
	{
		super();
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.firstDayForStatistic > 1)
		{
			activity.firstDayForStatistic -= 1;
			activity.prefsEditor.putInt("firstDayForStatistic", activity.firstDayForStatistic).apply();
			textView.setText(activity.getString(R.string.FirstDayForStatistic2) + " " + activity.firstDayForStatistic);
		}
	}
}
