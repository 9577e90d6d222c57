package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.R;

/**
 * Switches "UseNotifications" (unset reads as false), shows the new state in the row and shows or
 * removes the status notification.
 */
class NotificationClickListener extends ToggleClickListener {
	NotificationClickListener(ActivitySettings activity, TextView textView) {
		super(activity, textView, "UseNotifications", false, R.string.settingsNotificationE, R.string.settingsNotificationD);
	}

	@Override
	public void onClick(View v) {
		// super commits the new value before ColorDefaults is called; keep that order.
		super.onClick(v);
		// The update runs on every click, whether the setting went on or off.
		ColorDefaults.updateNotification(activity, 1);
	}
}
