/*
 * Switches "PrefsGraphMultiColor", which is off when unset, and shows its text; it redraws nothing
 * else.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class MultiColorGraphListener extends PrefToggleListener {
	MultiColorGraphListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PrefsGraphMultiColor", false, R.string.PrefsGraphMultiColorE, R.string.PrefsGraphMultiColorD);
	}
}
