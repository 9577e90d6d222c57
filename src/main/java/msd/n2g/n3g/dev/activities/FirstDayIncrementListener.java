package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Moves the first day of the statistics period one day on, up to 28.
 */
class FirstDayIncrementListener extends FirstDayStepListener {
	FirstDayIncrementListener(ActivitySettings settings, TextView textView) {
		// Step 1 stops at 28, so a click at 28 changes nothing.
		super(settings, textView, 1);
	}
}
