package msd.n2g.n3g;

import android.widget.TextView;

/**
 * "WidgetWeek", off by default.
 */
class WidgetWeekListener extends WidgetPeriodListener {
	WidgetWeekListener(LocalActivities activity, TextView state, TextView label) {
		super(activity, state, label, "WidgetWeek", false);
	}
}
