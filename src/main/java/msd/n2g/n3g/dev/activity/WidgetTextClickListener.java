package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "WidgetText" (unset reads as true) and shows the new state in the row.
 */
class WidgetTextClickListener extends ToggleClickListener {
	WidgetTextClickListener(ActivitySettings activity, TextView textView) {
		// Unset reads as true, so the first click switches it off.
		super(activity, textView, "WidgetText", true, R.string.settingsWidgetTextE, R.string.settingsWidgetTextD);
	}
}
