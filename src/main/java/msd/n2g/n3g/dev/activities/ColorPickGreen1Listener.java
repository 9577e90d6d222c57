package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 4 (green1).
 */
class ColorPickGreen1Listener extends ColorPickListener {
	ColorPickGreen1Listener(ActivitySettings settings, String key, Dialog dialog) {
		// Colour 4 is stored under the key when this swatch is clicked.
		super(settings, key, dialog, 4);
	}
}
