/*
 * On finger release, opens ActivitySettings. Returning true consumes the gesture so that the
 * release reaches this handler.
 */
package msd.n2g.n3g.dev.activities;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the settings.
 */
class SettingsTouchListener implements View.OnTouchListener {
	final Activity08 activity;

	SettingsTouchListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.startActivity(new Intent(activity, ActivitySettings.class));
		}
		return true;
	}
}
