package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Colour dialog swatch: stores colour index 0 under the dialog's key and closes the dialog.
 */
class GreyThemeDialogListener implements View.OnClickListener {
	final ActivitySettings activity;
	final String pref;
	final Dialog dialog;

	GreyThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		this.activity = activity;
		this.pref = pref;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.iconColor = 0;
		activity.prefsEditor.putInt(pref, 0).commit();
		dialog.dismiss();
	}
}
