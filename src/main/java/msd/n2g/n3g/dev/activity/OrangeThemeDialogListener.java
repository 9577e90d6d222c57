package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 5.
 */
class OrangeThemeDialogListener extends ThemeDialogListener {
	OrangeThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Index 5 is stored under pref and kept as iconColor.
		super(activity, pref, dialog, 5);
	}
}
