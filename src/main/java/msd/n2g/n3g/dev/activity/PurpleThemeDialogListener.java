package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Colour dialog swatch: stores colour index 6 under the dialog's key and closes the dialog.
 */
class PurpleThemeDialogListener implements View.OnClickListener {
	final ActivitySettings activity;
	final String pref;
	final Dialog dialog;

	PurpleThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		this.activity = activity;
		this.pref = pref;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.iconColor = 6;
		activity.prefsEditor.putInt(pref, 6).commit();
		dialog.dismiss();
	}
}
