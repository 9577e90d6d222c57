/*
 * Switches "ShowStatusMobileData", which is on when unset, shows ShowStatusMobileDataE when on and
 * ShowStatusMobileDataD when off, then redraws the notification.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class MobileDataStatusListener extends PrefToggleListener {
	MobileDataStatusListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "ShowStatusMobileData", true, R.string.ShowStatusMobileDataE, R.string.ShowStatusMobileDataD);
	}

	@Override
	void changed() {
		activity.helper.refreshNotification(activity.context);
	}
}
