/*
 * Toggle row for "ShowCurrentNetworkSettings" with its two labels; all behaviour is in
 * ToggleRowListener, here with the last flag true.
 */
package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "current network settings" in the notification. */
class CurrentNetworkClickListener extends ToggleRowListener
{
	CurrentNetworkClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "ShowCurrentNetworkSettings", false, R.string.CurrentNetworkSettingsE, R.string.CurrentNetworkSettingsD, true);
	}
}
