package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The second green swatch (colour 3) of the icon and widget colour dialog. */
class Green2ColorSchemeListener extends IconColorListener
{
	Green2ColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// Colour index 3 is stored under the dialog's key.
		super(activity, key, dialog, 3);
	}
}
