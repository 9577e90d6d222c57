/*
 * On finger release, starts the donation purchase through the activity.
 */
package msd.n2g.n3g.dev.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Starts the donation purchase.
 */
class DonateTouchListener implements View.OnTouchListener {
	final Activity08 activity;

	DonateTouchListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.buyDonation();
		}
		// Returning true consumes ACTION_DOWN too, which the view needs in order to receive
		// ACTION_UP later.
		return true;
	}
}
