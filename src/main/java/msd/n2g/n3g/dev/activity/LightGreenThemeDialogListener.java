package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 4.
 */
class LightGreenThemeDialogListener extends ThemeDialogListener {
	LightGreenThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 4 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 4);
	}
}
