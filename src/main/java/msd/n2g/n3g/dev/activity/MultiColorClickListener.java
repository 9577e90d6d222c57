package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "PrefsGraphMultiColor" (unset reads as false) and shows the new state in the row.
 */
class MultiColorClickListener extends ToggleClickListener {
	MultiColorClickListener(ActivitySettings activity, TextView textView) {
		// Unset reads as false, so the first click switches it on.
		super(activity, textView, "PrefsGraphMultiColor", false, R.string.PrefsGraphMultiColorE, R.string.PrefsGraphMultiColorD);
	}
}
