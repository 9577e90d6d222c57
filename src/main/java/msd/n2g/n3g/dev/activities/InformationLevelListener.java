/*
 * PrefCycleListener alternates "InformationLevel" between 1 and 2, for example 2 % 2 + 1 = 1. This
 * class shows the matching text and then refreshes the notification.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "InformationLevel" between 1 and 2.
 */
class InformationLevelListener extends PrefCycleListener {
	InformationLevelListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "InformationLevel", 2);
	}

	@Override
	void changed(int value) {
		if (value == 1) {
			textView.setText(R.string.settingsIU1);
		} else if (value == 2) {
			textView.setText(R.string.settingsIU2);
		}
		ColorDefaults.updateNotification(settings, 1);
	}
}
