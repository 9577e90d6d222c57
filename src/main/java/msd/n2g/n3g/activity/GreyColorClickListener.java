package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The grey swatch (colour 0) for one network type in the change-colour dialog. */
class GreyColorClickListener extends RowColorListener
{
	GreyColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// Colour index 0 is stored under the row's key.
		super(activity, key, row, dialog, 0);
	}
}
