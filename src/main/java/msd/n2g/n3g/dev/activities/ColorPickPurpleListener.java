package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 6 (purple).
 */
class ColorPickPurpleListener extends ColorPickListener {
	ColorPickPurpleListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 6 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 6);
	}
}
