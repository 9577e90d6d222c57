package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The grey swatch (colour 0) of the icon and widget colour dialog. */
class GreyColorSchemeListener extends IconColorListener
{
	GreyColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// Colour index 0 is stored under the dialog's key.
		super(activity, key, dialog, 0);
	}
}
