/*
 * Switches "UseNotifications", which is off when unset, shows its text, redraws the notification
 * and then rebuilds the settings list.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class NotificationsToggleListener extends PrefToggleListener {
	NotificationsToggleListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "UseNotifications", false, R.string.settingsNotificationE, R.string.settingsNotificationD);
	}

	@Override
	void changed() {
		activity.helper.refreshNotification(activity.context);
		activity.populateSettings();
	}
}
