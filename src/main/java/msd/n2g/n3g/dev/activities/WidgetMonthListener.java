package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Switches the widget period "WidgetMonth" on or off.
 */
class WidgetMonthListener extends WidgetPeriodListener {
	WidgetMonthListener(ActivitySettings settings, TextView onOff, TextView label) {
		// The default is true, so with nothing stored the first click turns it off.
		super(settings, onOff, label, "WidgetMonth", true);
	}
}
