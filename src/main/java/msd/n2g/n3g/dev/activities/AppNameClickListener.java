/*
 * Holds one app string. A click hands it to AppUtils.openAppDetails together with the name
 * Activity08 and false.
 */
package msd.n2g.n3g.dev.activities;

import android.view.View;
import msd.n2g.n3g.dev.classes.AppUtils;

/**
 * Opens the system details of the app.
 */
class AppNameClickListener implements View.OnClickListener {
	final Activity08 activity;
	final String app;

	AppNameClickListener(Activity08 activity, String app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openAppDetails(activity, app, "Activity08", false);
	}
}
