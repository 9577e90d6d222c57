/*
 * Switches "PrefLimitType", which is on when unset, shows PrefLimitShow when on and PrefLimitWarn
 * when off, and rechecks the usage limits.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class DataLimitTypeListener extends PrefToggleListener {
	DataLimitTypeListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PrefLimitType", true, R.string.PrefLimitShow, R.string.PrefLimitWarn);
	}

	@Override
	void changed() {
		activity.helper.checkUsageLimits(activity.context);
	}
}
