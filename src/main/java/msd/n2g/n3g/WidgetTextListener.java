/*
 * Toggle for "WidgetText"; its change hook refreshes the widgets so they redraw with the new
 * setting.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class WidgetTextListener extends PrefToggleListener {
	WidgetTextListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "WidgetText", true, R.string.settingsWidgetTextE, R.string.settingsWidgetTextD);
	}

	@Override
	void changed() {
		activity.helper.refreshWidgets(activity.context);
	}
}
