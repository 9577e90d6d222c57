package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

/**
 * Moves the first day of the statistics month one day later, never past 28.
 */
class FirstDayNextClickListener extends FirstDayStepListener {
	FirstDayNextClickListener(ActivitySettings activity, TextView textView) {
		// Step 1; FirstDayStepListener stops at 28 and then ignores clicks.
		super(activity, textView, 1);
	}
}
