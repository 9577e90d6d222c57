package msd.n2g.n3g.dev.activities;

import android.widget.TextView;

/**
 * Switches the widget period "WidgetDay" on or off.
 */
class WidgetDayListener extends WidgetPeriodListener {
	WidgetDayListener(ActivitySettings settings, TextView onOff, TextView label) {
		// The default is true, so day stays on until the first click.
		super(settings, onOff, label, "WidgetDay", true);
	}
}
