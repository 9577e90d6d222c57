package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class NetworkSettingsListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	NetworkSettingsListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("ShowCurrentNetworkSettings", false);
		activity.editor.putBoolean("ShowCurrentNetworkSettings", on).commit();
		textView.setText(on ? R.string.CurrentNetworkSettingsE : R.string.CurrentNetworkSettingsD);
		activity.helper.refreshNotification(activity.context);
	}
}
