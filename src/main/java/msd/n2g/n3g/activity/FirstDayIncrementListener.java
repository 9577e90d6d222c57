package msd.n2g.n3g.activity;

import android.widget.TextView;

/**
 * Moves the first day of the statistics month one day later, not after day 28 (a day every month has).
 */
class FirstDayIncrementListener extends FirstDayStepListener
{
	FirstDayIncrementListener(MyActivitySettings activity, TextView textView)
	{
		// Step 1; the upper bound of day 28 is checked in the base class.
		super(activity, textView, 1);
	}
}
