package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "UseNotifications" and shows the new state.
 */
class NotificationToggleListener extends PrefToggleListener {
	NotificationToggleListener(ActivitySettings settings, TextView textView) {
		// The default is false, so with nothing stored the first click enables notifications.
		super(settings, textView, "UseNotifications", false, R.string.settingsNotificationE, R.string.settingsNotificationD);
	}

	@Override
	void changed() {
		// Called in either state, including right after notifications are turned off.
		ColorDefaults.updateNotification(settings, 1);
		// the text-instead-of-icon row follows this setting
		settings.rebuildPreferenceRows();
	}
}
