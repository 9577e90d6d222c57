/*
 * Cycle handler for PrefAppColor over five values. changed sets the matching colour label, copies
 * the value into settings.appColor and rebuilds the preference rows.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps "PrefAppColor" through green, blue, purple, red and orange, and redraws the tinted rows.
 */
class AppColorClickListener extends PrefCycleListener {
	AppColorClickListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "PrefAppColor", 5);
	}

	@Override
	void changed(int value) {
		// A value outside 1 to 5 leaves the label as it was, but it is still copied into appColor.
		if (value == 1) {
			textView.setText(R.string.PrefAppColorGreen);
		} else if (value == 2) {
			textView.setText(R.string.PrefAppColorBlue);
		} else if (value == 3) {
			textView.setText(R.string.PrefAppColorPurple);
		} else if (value == 4) {
			textView.setText(R.string.PrefAppColorRed);
		} else if (value == 5) {
			textView.setText(R.string.PrefAppColorOrange);
		}
		settings.appColor = value;
		settings.rebuildPreferenceRows();
	}
}
