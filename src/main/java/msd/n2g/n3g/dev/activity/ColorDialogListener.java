package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch: stores its colour index under the dialog's key, paints the row's swatch in
 * the picked colour and closes the dialog.
 */
class ColorDialogListener implements View.OnClickListener {
	final ActivitySettings activity;
	final String pref;
	final LinearLayout swatch;
	final Dialog dialog;
	final int color;

	ColorDialogListener(ActivitySettings activity, String pref, LinearLayout swatch, Dialog dialog, int color) {
		this.activity = activity;
		this.pref = pref;
		this.swatch = swatch;
		this.dialog = dialog;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		// commit writes the index at once, before the swatch is painted and the dialog closes.
		activity.prefsEditor.putInt(pref, color).commit();
		// The swatch gets a new drawable from the clicked view's state rather than that view's
		// drawable itself.
		swatch.setBackground(v.getBackground().getConstantState().newDrawable());
		dialog.dismiss();
	}
}
