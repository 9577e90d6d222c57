package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 8 (yellow).
 */
class ColorPickYellowListener extends ColorPickListener {
	ColorPickYellowListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 8 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 8);
	}
}
