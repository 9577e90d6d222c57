package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 7.
 */
class RedThemeDialogListener extends ThemeDialogListener {
	RedThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 7 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 7);
	}
}
