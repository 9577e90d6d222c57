package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The blue swatch (colour 2) for one network type in the change-colour dialog. */
class BlueColorClickListener extends RowColorListener
{
	BlueColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// Colour index 2 is stored under the row's key.
		super(activity, key, row, dialog, 2);
	}
}
