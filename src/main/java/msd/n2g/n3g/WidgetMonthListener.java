/*
 * Widget month period stored under "WidgetMonth", on while the key is unset.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class WidgetMonthListener extends WidgetPeriodListener {
	WidgetMonthListener(LocalActivities activity, TextView state, TextView label) {
		super(activity, state, label, "WidgetMonth", true);
	}
}
