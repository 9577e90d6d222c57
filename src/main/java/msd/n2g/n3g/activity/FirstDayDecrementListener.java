package msd.n2g.n3g.activity;

import android.widget.TextView;

/**
 * Moves the first day of the statistics month one day earlier, not before day 1.
 */
class FirstDayDecrementListener extends FirstDayStepListener
{
	FirstDayDecrementListener(MyActivitySettings activity, TextView textView)
	{
		// Step -1; the lower bound of day 1 is checked in the base class.
		super(activity, textView, -1);
	}
}
