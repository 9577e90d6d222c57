package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "PrefLimitType" and shows the new state.
 */
class PrefLimitTypeListener extends PrefToggleListener {
	PrefLimitTypeListener(ActivitySettings settings, TextView textView) {
		// The default is true. True shows PrefLimitShow, false shows PrefLimitWarn.
		super(settings, textView, "PrefLimitType", true, R.string.PrefLimitShow, R.string.PrefLimitWarn);
	}
}
