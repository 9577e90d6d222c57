package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The red swatch (colour 7) of the icon and widget colour dialog. */
class RedColorSchemeListener extends IconColorListener
{
	/**
	 * Index 7 is the value stored under the key for this swatch.
	 */
	RedColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// The index must match the one the row dialog uses for red.
		super(activity, key, dialog, 7);
	}
}
