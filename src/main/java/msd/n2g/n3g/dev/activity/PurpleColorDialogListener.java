/*
 * Fixes the swatch's colour index at 6; a tap makes ColorDialogListener store it under the
 * dialog's key.
 */
package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch for colour index 6.
 */
class PurpleColorDialogListener extends ColorDialogListener {
	PurpleColorDialogListener(ActivitySettings activity, String pref, LinearLayout swatch, Dialog dialog) {
		super(activity, pref, swatch, dialog, 6);
	}
}
