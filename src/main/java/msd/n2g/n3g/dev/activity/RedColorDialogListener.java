package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch: stores colour index 7 under the dialog's key, paints the row's swatch in
 * the picked colour and closes the dialog.
 */
class RedColorDialogListener implements View.OnClickListener {
	final ActivitySettings activity;
	final String pref;
	final LinearLayout swatch;
	final Dialog dialog;

	RedColorDialogListener(ActivitySettings activity, String pref, LinearLayout swatch, Dialog dialog) {
		this.activity = activity;
		this.pref = pref;
		this.swatch = swatch;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.prefsEditor.putInt(pref, 7).commit();
		swatch.setBackground(v.getBackground().getConstantState().newDrawable());
		dialog.dismiss();
	}
}
