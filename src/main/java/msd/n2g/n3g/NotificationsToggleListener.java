package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class NotificationsToggleListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	NotificationsToggleListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("UseNotifications", false);
		activity.editor.putBoolean("UseNotifications", on).commit();
		textView.setText(on ? R.string.settingsNotificationE : R.string.settingsNotificationD);
		activity.helper.refreshNotification(activity.context);
		activity.populateSettings();
	}
}
