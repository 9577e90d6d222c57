package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 6.
 */
class PurpleThemeDialogListener extends ThemeDialogListener {
	PurpleThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 6 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 6);
	}
}
