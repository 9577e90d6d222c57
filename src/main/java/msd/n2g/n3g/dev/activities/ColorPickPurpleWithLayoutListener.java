/*
 * Swatch fixed to colour 6: a click stores 6 under the key and sets ab_purple as the row
 * background.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Colour dialog swatch for colour 6 (purple).
 */
class ColorPickPurpleWithLayoutListener extends ColorPickWithLayoutListener {
	ColorPickPurpleWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		super(settings, key, layout, dialog, 6, R.drawable.ab_purple);
	}
}
