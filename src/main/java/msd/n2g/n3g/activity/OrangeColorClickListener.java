package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The orange swatch (colour 5) for one network type in the change-colour dialog. */
class OrangeColorClickListener extends RowColorListener
{
	/**
	 * Index 5 is the value stored under the type's key for this swatch.
	 */
	OrangeColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// The index must match the one the icon dialog uses for orange.
		super(activity, key, row, dialog, 5);
	}
}
