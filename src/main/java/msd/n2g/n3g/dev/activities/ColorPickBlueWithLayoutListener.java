/*
 * Swatch fixed to colour 2: a click stores 2 under the key and sets ab_blue as the row background.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Colour dialog swatch for colour 2 (blue).
 */
class ColorPickBlueWithLayoutListener extends ColorPickWithLayoutListener {
	ColorPickBlueWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		super(settings, key, layout, dialog, 2, R.drawable.ab_blue);
	}
}
