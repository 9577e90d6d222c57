package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 3 (green2).
 */
class ColorPickGreen2Listener extends ColorPickListener {
	ColorPickGreen2Listener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 3 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 3);
	}
}
