/*
 * Runs one on/off action chosen by the int extra function (1 mobile data, 2 Wi-Fi, 3 tethering, 4
 * sync), logs it through Tracker and finishes. Mobile data and sync are flipped here through
 * ColorDefaults and ContentResolver. Wi-Fi and tethering are handed to their services, which do
 * the switching after this activity has finished.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.dev.classes.Tracker;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

public class ActivityOnOff extends Activity {

	Context context;
	ColorDefaults helper = new ColorDefaults();

	// mobile data
	private void toggleMobileData() {
		if (helper.isMobileDataEnabled(context) == true) {
			// One attempt: the reported state may never flip.
			if (helper.isMobileDataEnabled(context) == true) {
				helper.setMobileData(context, false);
			}
		} else if (helper.isMobileDataEnabled(context) == false) {
			if (helper.isMobileDataEnabled(context) == false) {
				helper.setMobileData(context, true);
			}
		}
		// The notification is redrawn in mode 1 whether or not the switch took effect.
		helper.updateNotification(context, 1);
		finish();
	}

	// sync
	private void toggleSync() {
		try {
			// Flips the global auto-sync setting; any exception is swallowed and the activity
			// still finishes.
			if (ContentResolver.getMasterSyncAutomatically()) {
				ContentResolver.setMasterSyncAutomatically(false);
			} else {
				ContentResolver.setMasterSyncAutomatically(true);
			}
			helper.refreshSync(context);
		} catch (Exception eSyncO) {
		}
		finish();
	}

	// wifi
	private void toggleWifi() {
		Intent onOffWifi = new Intent(context, SwitchWifiService.class);
		context.startService(onOffWifi);
		finish();
	}

	// tethering
	private void toggleTether() {
		Intent onOffTether = new Intent(context, SwitchTetherService.class);
		context.startService(onOffTether);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must be set before any toggle runs, because every toggle uses it.
		context = this;

		try {
			Bundle extras = getIntent().getExtras();
			// With no extras, extras is null, and the exception path finishes the activity.
			int actionOnOff = extras.getInt("function");
			if (actionOnOff == 1) {
				Tracker.trackEvent(context, "On/Off", "MobileData");
				toggleMobileData();
			} else if (actionOnOff == 2) {
				Tracker.trackEvent(context, "On/Off", "Wi-Fi");
				toggleWifi();
			} else if (actionOnOff == 3) {
				Tracker.trackEvent(context, "On/Off", "Tether");
				toggleTether();
			} else if (actionOnOff == 4) {
				Tracker.trackEvent(context, "On/Off", "Sync");
				toggleSync();
			}
		} catch (Exception eOnOff) {
			finish();
		}

	}// oncreate

}
