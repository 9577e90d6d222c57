package msd.n2g.n3g;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * A row that starts an intent of another app.
 */
abstract class IntentListener implements View.OnClickListener {
	final LocalActivities activity;

	IntentListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Built fresh on each click. Unlike IntentStarter, a missing app gives no toast.
		Intent intent = intent();
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles it.
		}
	}

	/** The intent that is started. */
	abstract Intent intent();
}
