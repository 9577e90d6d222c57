package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

/**
 * Moves the first day of the statistics month one day earlier, never below 1.
 */
class FirstDayPreviousClickListener extends FirstDayStepListener {
	FirstDayPreviousClickListener(ActivitySettings activity, TextView textView) {
		// Step -1; FirstDayStepListener stops at 1 and then ignores clicks.
		super(activity, textView, -1);
	}
}
