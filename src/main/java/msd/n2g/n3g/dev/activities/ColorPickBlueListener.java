package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 2 (blue).
 */
class ColorPickBlueListener extends ColorPickListener {
	ColorPickBlueListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 2 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 2);
	}
}
