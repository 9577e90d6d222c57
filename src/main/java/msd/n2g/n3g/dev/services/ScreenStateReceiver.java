package msd.n2g.n3g.dev.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off stops the speed reports; screen on starts them again with a forced sample.
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final ServiceSpeed service;

	ScreenStateReceiver(ServiceSpeed s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action changes neither flag.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			service.notifyEnabled = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			service.notifyEnabled = true;
			// Set along with notifyEnabled, so the next sample after screen on is taken as a first
			// one.
			service.firstSample = true;
		}
	}
}
