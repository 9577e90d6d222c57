package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The purple swatch (colour 6) of the icon and widget colour dialog. */
class PurpleColorSchemeListener extends IconColorListener
{
	/**
	 * Index 6 is the value stored under the key for this swatch.
	 */
	PurpleColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// The index must match the one the row dialog uses for purple.
		super(activity, key, dialog, 6);
	}
}
