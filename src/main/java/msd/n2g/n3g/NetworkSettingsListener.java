/*
 * Switches "ShowCurrentNetworkSettings", which is off when unset, shows the matching text and
 * redraws the notification with the new setting.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class NetworkSettingsListener extends PrefToggleListener {
	NetworkSettingsListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "ShowCurrentNetworkSettings", false, R.string.CurrentNetworkSettingsE, R.string.CurrentNetworkSettingsD);
	}

	@Override
	void changed() {
		activity.helper.refreshNotification(activity.context);
	}
}
