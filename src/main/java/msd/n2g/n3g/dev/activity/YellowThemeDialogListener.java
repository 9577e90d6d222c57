package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 8.
 */
class YellowThemeDialogListener extends ThemeDialogListener {
	YellowThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 8 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 8);
	}
}
