package msd.n2g.n3g.dev.activities;

import android.app.Dialog;

/**
 * Colour dialog swatch for colour 5 (purple).
 */
class ColorPickPurpleListener extends ColorPickListener {
	ColorPickPurpleListener(ActivitySettings settings, String key, Dialog dialog) {
		super(settings, key, dialog, 5);
	}
}
