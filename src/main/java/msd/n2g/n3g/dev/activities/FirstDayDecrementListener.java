package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Moves the first day of the statistics period one day back, down to 1.
 */
class FirstDayDecrementListener extends FirstDayStepListener {
	FirstDayDecrementListener(ActivitySettings settings, TextView textView) {
		// Step -1 stops at 1, so a click at 1 changes nothing.
		super(settings, textView, -1);
	}
}
