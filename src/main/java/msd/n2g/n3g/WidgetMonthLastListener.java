/*
 * Last-month widget period stored under "WidgetMonthLast", off while the key is unset.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class WidgetMonthLastListener extends WidgetPeriodListener {
	WidgetMonthLastListener(LocalActivities activity, TextView state, TextView label) {
		super(activity, state, label, "WidgetMonthLast", false);
	}
}
