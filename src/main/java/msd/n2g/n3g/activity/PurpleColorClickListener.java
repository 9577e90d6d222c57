package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The purple swatch (colour 6) for one network type in the change-colour dialog. */
class PurpleColorClickListener extends RowColorListener
{
	/**
	 * Index 6 is the value stored under the type's key for this swatch.
	 */
	PurpleColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// The index must match the one the icon dialog uses for purple.
		super(activity, key, row, dialog, 6);
	}
}
