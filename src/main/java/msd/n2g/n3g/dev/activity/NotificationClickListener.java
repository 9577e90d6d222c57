package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "UseNotifications" (unset reads as false) and shows the new state in the row.
 */
class NotificationClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	NotificationClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("UseNotifications", false);
		activity.prefsEditor.putBoolean("UseNotifications", on).commit();
		textView.setText(on ? R.string.settingsNotificationE : R.string.settingsNotificationD);
	}
}
