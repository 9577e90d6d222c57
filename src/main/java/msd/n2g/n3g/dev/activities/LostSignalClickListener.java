/*
 * PrefCycleListener computes value % 3 + 1, so the stored value moves 1 → 2 → 3 → 1. For example,
 * 3 % 3 + 1 = 1, and that choice's text is shown.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps "LostSignalAlert" through 1 (off), 2 (notification) and 3 (notification with sound).
 */
class LostSignalClickListener extends PrefCycleListener {
	LostSignalClickListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "LostSignalAlert", 3);
	}

	@Override
	void changed(int value) {
		if (value == 1) {
			textView.setText(R.string.LostSignalAlert1);
		} else if (value == 2) {
			textView.setText(R.string.LostSignalAlert2);
		} else if (value == 3) {
			textView.setText(R.string.LostSignalAlert3);
		}
	}
}
