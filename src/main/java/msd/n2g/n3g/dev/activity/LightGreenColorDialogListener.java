/*
 * Fixes the swatch's colour index at 4; a tap makes ColorDialogListener store it under the
 * dialog's key.
 */
package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch for colour index 4.
 */
class LightGreenColorDialogListener extends ColorDialogListener {
	LightGreenColorDialogListener(ActivitySettings activity, String pref, LinearLayout swatch, Dialog dialog) {
		super(activity, pref, swatch, dialog, 4);
	}
}
