package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The red swatch (colour 7) for one network type in the change-colour dialog. */
class RedColorClickListener extends RowColorListener
{
	/**
	 * Index 7 is the value stored under the type's key for this swatch.
	 */
	RedColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// The index must match the one the icon dialog uses for red.
		super(activity, key, row, dialog, 7);
	}
}
