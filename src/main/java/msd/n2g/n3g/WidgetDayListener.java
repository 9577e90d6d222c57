/*
 * Widget day period stored under "WidgetDay", on while the key is unset.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class WidgetDayListener extends WidgetPeriodListener {
	WidgetDayListener(LocalActivities activity, TextView state, TextView label) {
		super(activity, state, label, "WidgetDay", true);
	}
}
