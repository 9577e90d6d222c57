package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "UseNotifications" (unset reads as false) and shows the new state in the row.
 */
class NotificationClickListener extends ToggleClickListener {
	NotificationClickListener(ActivitySettings activity, TextView textView) {
		super(activity, textView, "UseNotifications", false, R.string.settingsNotificationE, R.string.settingsNotificationD);
	}
}
