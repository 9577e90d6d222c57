/*
 * Moves the statistic's first day back by one, stopping at 1.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class DayDecrementListener extends FirstDayStepListener {
	DayDecrementListener(LocalActivities activity, TextView textView) {
		super(activity, textView, -1);
	}
}
