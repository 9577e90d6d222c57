package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 0.
 */
class GreyThemeDialogListener extends ThemeDialogListener {
	GreyThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 0 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 0);
	}
}
