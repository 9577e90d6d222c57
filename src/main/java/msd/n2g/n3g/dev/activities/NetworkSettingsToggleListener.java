/*
 * Its default is false, so the first click stores true and shows the E text. No other action
 * follows the switch.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "ShowCurrentNetworkSettings" and shows the new state.
 */
class NetworkSettingsToggleListener extends PrefToggleListener {
	NetworkSettingsToggleListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "ShowCurrentNetworkSettings", false, R.string.CurrentNetworkSettingsE, R.string.CurrentNetworkSettingsD);
	}
}
