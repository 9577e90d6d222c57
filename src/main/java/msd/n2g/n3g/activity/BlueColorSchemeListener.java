package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The blue swatch (colour 2) of the icon and widget colour dialog. */
class BlueColorSchemeListener extends IconColorListener
{
	BlueColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// Colour index 2 is stored under the dialog's key.
		super(activity, key, dialog, 2);
	}
}
