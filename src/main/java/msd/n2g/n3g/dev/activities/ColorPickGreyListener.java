package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 0 (grey).
 */
class ColorPickGreyListener extends ColorPickListener {
	ColorPickGreyListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 0 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 0);
	}
}
