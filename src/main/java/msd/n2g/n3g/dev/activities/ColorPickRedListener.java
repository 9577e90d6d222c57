package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 7 (red).
 */
class ColorPickRedListener extends ColorPickListener {
	ColorPickRedListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 7 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 7);
	}
}
