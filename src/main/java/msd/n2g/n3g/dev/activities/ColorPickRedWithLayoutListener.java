/*
 * Swatch fixed to colour 7: a click stores 7 under the key and sets ab_red as the row background.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Dialog;
import android.widget.LinearLayout;
import msd.n2g.n3g.R;

/**
 * Colour dialog swatch for colour 7 (red).
 */
class ColorPickRedWithLayoutListener extends ColorPickWithLayoutListener {
	ColorPickRedWithLayoutListener(ActivitySettings settings, String key, LinearLayout layout, Dialog dialog) {
		super(settings, key, layout, dialog, 7, R.drawable.ab_red);
	}
}
