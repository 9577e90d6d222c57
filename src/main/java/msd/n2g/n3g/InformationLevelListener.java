/*
 * Cycles "InformationLevel" between 1 and 2, default 1, shows the matching settingsIU label and
 * redraws the notification for the new level.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class InformationLevelListener extends PrefCycleListener {
	InformationLevelListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "InformationLevel", new int[] { 1, 2 }, 1);
	}

	@Override
	void changed(int next) {
		int[] labels = { R.string.settingsIU1, R.string.settingsIU2 };
		textView.setText(labels[next]);
		activity.helper.refreshNotification(activity.context);
	}
}
