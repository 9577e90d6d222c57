/*
 * Its default is true, so the first click with nothing stored writes false and shows the D text.
 * After each switch, the notification is refreshed.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "ShowStatusMobileData" and shows the new state.
 */
class MobileDataToggleListener extends PrefToggleListener {
	MobileDataToggleListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "ShowStatusMobileData", true, R.string.ShowStatusMobileDataE, R.string.ShowStatusMobileDataD);
	}

	@Override
	void changed() {
		ColorDefaults.updateNotification(settings, 1);
	}
}
