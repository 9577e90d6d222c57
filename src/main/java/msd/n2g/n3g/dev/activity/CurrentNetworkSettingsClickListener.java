package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "ShowCurrentNetworkSettings" (unset reads as false) and shows the new state in the row.
 */
class CurrentNetworkSettingsClickListener extends ToggleClickListener {
	CurrentNetworkSettingsClickListener(ActivitySettings activity, TextView textView) {
		// The E string shows once the setting is on, the D string once off.
		super(activity, textView, "ShowCurrentNetworkSettings", false, R.string.CurrentNetworkSettingsE, R.string.CurrentNetworkSettingsD);
	}
}
