/*
 * Swatch fixed to colour 3: a click stores 3 under the key and sets ab_green2 as the row
 * background.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Colour dialog swatch for colour 3 (green2).
 */
class ColorPickGreen2WithLayoutListener extends ColorPickWithLayoutListener {
	ColorPickGreen2WithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		super(settings, key, layout, dialog, 3, R.drawable.ab_green2);
	}
}
