package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "UseNotifications" and shows the new state.
 */
class NotificationToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	NotificationToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("UseNotifications", false);
		settings.editor.putBoolean("UseNotifications", value).commit();
		textView.setText(value ? R.string.settingsNotificationE : R.string.settingsNotificationD);
		ColorDefaults.updateNotification(settings, 1);
		// the text-instead-of-icon row follows this setting
		settings.rebuildPreferenceRows();
	}
}
