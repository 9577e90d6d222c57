package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "WidgetText" and shows the new state.
 */
class WidgetTextToggleListener extends PrefToggleListener {
	/**
	 * Its default is true, so the first click stores false and shows the D text.
	 */
	WidgetTextToggleListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "WidgetText", true, R.string.settingsWidgetTextE, R.string.settingsWidgetTextD);
	}
}
