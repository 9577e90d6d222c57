/*
 * Its default is false, so the first click stores true and shows the E text. Nothing else is run
 * after the switch.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "PrefsGraphMultiColor" and shows the new state.
 */
class MultiColorToggleListener extends PrefToggleListener {
	MultiColorToggleListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "PrefsGraphMultiColor", false, R.string.PrefsGraphMultiColorE, R.string.PrefsGraphMultiColorD);
	}
}
