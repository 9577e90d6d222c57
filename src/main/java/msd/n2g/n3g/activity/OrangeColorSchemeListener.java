package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The orange swatch (colour 5) of the icon and widget colour dialog. */
class OrangeColorSchemeListener extends IconColorListener
{
	/**
	 * Index 5 is the value stored under the key for this swatch.
	 */
	OrangeColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// The index must match the one the row dialog uses for orange.
		super(activity, key, dialog, 5);
	}
}
