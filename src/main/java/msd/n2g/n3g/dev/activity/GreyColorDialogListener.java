/*
 * Fixes the swatch's colour index at 0, which ColorDialogListener stores under the dialog's key
 * when tapped.
 */
package msd.n2g.n3g.dev.activity;

import android.app.Dialog;
import android.widget.LinearLayout;

/**
 * Colour dialog swatch for colour index 0.
 */
class GreyColorDialogListener extends ColorDialogListener {
	GreyColorDialogListener(ActivitySettings activity, String pref, LinearLayout swatch, Dialog dialog) {
		super(activity, pref, swatch, dialog, 0);
	}
}
