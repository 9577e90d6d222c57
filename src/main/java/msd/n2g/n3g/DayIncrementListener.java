/*
 * Moves the statistic's first day on by one, stopping at 28.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class DayIncrementListener extends FirstDayStepListener {
	DayIncrementListener(LocalActivities activity, TextView textView) {
		super(activity, textView, 1);
	}
}
