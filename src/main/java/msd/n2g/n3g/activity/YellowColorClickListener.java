package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/** The yellow swatch (colour 8) for one network type in the change-colour dialog. */
class YellowColorClickListener extends RowColorListener
{
	/**
	 * Index 8 is the value stored under the type's key for this swatch.
	 */
	YellowColorClickListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog)
	{
		// The index must match the one the icon dialog uses for yellow.
		super(activity, key, row, dialog, 8);
	}
}
