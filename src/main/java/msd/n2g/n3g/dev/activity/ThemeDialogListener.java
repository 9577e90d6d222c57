package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Colour dialog swatch: stores its colour index under the dialog's key and closes the dialog.
 */
class ThemeDialogListener implements View.OnClickListener {
	final ActivitySettings activity;
	final String pref;
	final Dialog dialog;
	final int color;

	ThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog, int color) {
		this.activity = activity;
		this.pref = pref;
		this.dialog = dialog;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		// The field is set along with the preference, so the activity has the new index without
		// reading it back.
		activity.iconColor = color;
		activity.prefsEditor.putInt(pref, color).commit();
		dialog.dismiss();
	}
}
