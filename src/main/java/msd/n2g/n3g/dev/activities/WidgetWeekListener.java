package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Switches the widget period "WidgetWeek" on or off.
 */
class WidgetWeekListener extends WidgetPeriodListener {
	WidgetWeekListener(ActivitySettings settings, TextView onOff, TextView label) {
		// The default is false, so week stays off until a click turns it on.
		super(settings, onOff, label, "WidgetWeek", false);
	}
}
