package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The green swatch (colour 4) for one network type in the change-colour dialog. */
class Green1ColorClickListener extends RowColorListener
{
	Green1ColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// Colour index 4 is stored under the row's key.
		super(activity, key, row, dialog, 4);
	}
}
