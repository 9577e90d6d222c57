package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "ShowCurrentNetworkSettings" and shows the new state.
 */
class NetworkSettingsToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	NetworkSettingsToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("ShowCurrentNetworkSettings", false);
		settings.editor.putBoolean("ShowCurrentNetworkSettings", value).commit();
		textView.setText(value ? R.string.CurrentNetworkSettingsE : R.string.CurrentNetworkSettingsD);
	}
}
