package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 3.
 */
class GreenThemeDialogListener extends ThemeDialogListener {
	GreenThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 3 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 3);
	}
}
