package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The second green swatch (colour 3) for one network type in the change-colour dialog. */
class Green2ColorClickListener extends RowColorListener
{
	Green2ColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// Colour index 3 is stored under the row's key.
		super(activity, key, row, dialog, 3);
	}
}
