package msd.n2g.n3g.activity;

import android.app.Dialog;

/** The green swatch (colour 4) of the icon and widget colour dialog. */
class Green1ColorSchemeListener extends IconColorListener
{
	Green1ColorSchemeListener(MyActivitySettings activity, String key, Dialog dialog)
	{
		// Colour index 4 is stored under the dialog's key.
		super(activity, key, dialog, 4);
	}
}
