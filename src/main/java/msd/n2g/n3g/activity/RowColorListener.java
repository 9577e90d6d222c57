package msd.n2g.n3g.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A swatch of a network type's colour in the change-colour dialog: puts the colour index under the
 * type's key and shows it on the row; the dialog's OK or Reset stores the choices, its Cancel drops them.
 */
class RowColorListener implements View.OnClickListener
{
	final MyActivitySettings activity;
	final String key;
	final LinearLayout row;
	final Dialog dialog;
	final int color;

	RowColorListener(MyActivitySettings activity, String key, LinearLayout row, Dialog dialog, int color)
	{
		super();
		this.activity = activity;
		this.key = key;
		this.row = row;
		this.dialog = dialog;
		this.color = color;
	}

	@Override
	public void onClick(View v)
	{
		// The activity keeps the last picked index as well as the staged preference.
		activity.iconColor = color;
		// This only stages the value in the editor. Nothing is written until the editor is applied
		// or committed.
		activity.prefsEditor.putInt(key, color);
		// The row shows the new colour at once, even if the choice is later dropped.
		row.setBackgroundResource(IconColorListener.swatch(color));
		dialog.dismiss();
	}
}
