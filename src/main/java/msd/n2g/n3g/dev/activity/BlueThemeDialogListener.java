package msd.n2g.n3g.dev.activity;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour index 2.
 */
class BlueThemeDialogListener extends ThemeDialogListener {
	BlueThemeDialogListener(ActivitySettings activity, String pref, Dialog dialog) {
		// Uses the same index 2 as the colour swatch, but passes no swatch.
		super(activity, pref, dialog, 2);
	}
}
