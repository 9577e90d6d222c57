/*
 * Swatch fixed to colour 4: a click stores 4 under the key and sets ab_green as the row
 * background.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Colour dialog swatch for colour 4 (green1).
 */
class ColorPickGreen1WithLayoutListener extends ColorPickWithLayoutListener {
	ColorPickGreen1WithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		super(settings, key, layout, dialog, 4, R.drawable.ab_green);
	}
}
