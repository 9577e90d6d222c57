package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "ShowCurrentNetworkSettings" (unset reads as false) and shows the new state in the row.
 */
class CurrentNetworkSettingsClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	CurrentNetworkSettingsClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("ShowCurrentNetworkSettings", false);
		activity.prefsEditor.putBoolean("ShowCurrentNetworkSettings", on).commit();
		textView.setText(on ? R.string.CurrentNetworkSettingsE : R.string.CurrentNetworkSettingsD);
	}
}
