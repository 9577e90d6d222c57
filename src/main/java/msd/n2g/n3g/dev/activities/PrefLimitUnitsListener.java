/*
 * PrefCycleListener moves the value 1 → 2 → 3 → 1, shown as "MB ", "GB " and "TB ". For example, a
 * stored 3 turns into 1 and shows "MB ".
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps the data-limit units "PrefLimitUnits" through MB, GB and TB.
 */
class PrefLimitUnitsListener extends PrefCycleListener {
	PrefLimitUnitsListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "PrefLimitUnits", 3);
	}

	@Override
	void changed(int value) {
		if (value == 1) {
			textView.setText("MB ");
		} else if (value == 2) {
			textView.setText("GB ");
		} else if (value == 3) {
			textView.setText("TB ");
		}
	}
}
