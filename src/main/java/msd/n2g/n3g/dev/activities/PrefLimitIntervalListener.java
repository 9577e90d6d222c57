/*
 * PrefCycleListener moves the value 1 → 2 → 3 → 1, which here is month, week and day. Each text
 * starts with "/ ", so at value 2 the view reads "/ " plus the week string.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps the data-limit interval "PrefLimitInterval" through month, week and day.
 */
class PrefLimitIntervalListener extends PrefCycleListener {
	PrefLimitIntervalListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "PrefLimitInterval", 3);
	}

	@Override
	void changed(int value) {
		if (value == 1) {
			textView.setText("/ " + settings.getString(R.string.MenuMonth));
		} else if (value == 2) {
			textView.setText("/ " + settings.getString(R.string.MenuWeek));
		} else if (value == 3) {
			textView.setText("/ " + settings.getString(R.string.MenuDay));
		}
	}
}
