package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Switches the widget period "WidgetMonthLast" on or off.
 */
class WidgetMonthLastListener extends WidgetPeriodListener {
	WidgetMonthLastListener(ActivitySettings settings, TextView onOff, TextView label) {
		// The default is false, so it stays off until the first click.
		super(settings, onOff, label, "WidgetMonthLast", false);
	}
}
