package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 5 (orange).
 */
class ColorPickOrangeListener extends ColorPickListener {
	ColorPickOrangeListener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 5 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 5);
	}
}
