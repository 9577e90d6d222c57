package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The yellow swatch (colour 8) of the icon and widget colour dialog. */
class YellowColorSchemeListener extends IconColorListener
{
	/**
	 * Index 8 is the value stored under the key for this swatch.
	 */
	YellowColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// The index must match the one the row dialog uses for yellow.
		super(activity, key, dialog, 8);
	}
}
