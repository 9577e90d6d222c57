/*
 * Runs one quick toggle chosen by the integer extra "function": 1 flips mobile data, 2 and 3 start
 * the Wi-Fi and tethering switch services, and 4 flips the master auto-sync setting. Each toggle
 * method ends the activity itself.
 */
package msd.n2g.n3g;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.traffic.widget.classes.ColorDefaults;
import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

public class LocalActivityOnOff extends Activity {

	ColorDefaults helper = new ColorDefaults();
	/**
	 * Set to this activity in onCreate before any toggle runs; every helper method reads it.
	 */
	Context context;

	/**
	 * Switching on/off Mobile Data.
	 */
	private void toggleMobileData() {
		if (DataUsageUtils.isMobileDataEnabled(context)) {
			// One attempt, so a set call that never takes effect (no such call from API 21 on)
			// does not hang the activity.
			if (DataUsageUtils.isMobileDataEnabled(context)) {
				DataUsageUtils.setMobileDataEnabled(context, false);
			}
		} else if (!DataUsageUtils.isMobileDataEnabled(context)) {
			if (!DataUsageUtils.isMobileDataEnabled(context)) {
				DataUsageUtils.setMobileDataEnabled(context, true);
			}
		}
		// Runs after either branch, so the data mode is set to 1 whichever state mobile data ends
		// in.
		helper.setDataMode(context, 1);
		finish();
	}

	/**
	 * Switching on/off Auto-sync.
	 */
	private void toggleAutoSync() {
		try {
			// Master sync is read and inverted; any exception from these calls or the reschedule
			// is swallowed, and the activity still finishes.
			if (ContentResolver.getMasterSyncAutomatically()) {
				ContentResolver.setMasterSyncAutomatically(false);
			} else {
				ContentResolver.setMasterSyncAutomatically(true);
			}
			DataUsageUtils.scheduleSyncUpdate(context);
		} catch (Exception e) {

		}
		finish();
	}

	/**
	 * Switching Wi-Fi.
	 */
	private void startWifiSwitch() {
		Intent ssw = new Intent(context, SwitchWifiService.class);
		// Started from the activity context; the switching itself is left to the service.
		context.startService(ssw);
		finish();
	}

	/**
	 * Switching tethering.
	 */
	private void startTetherSwitch() {
		Intent stt = new Intent(context, SwitchTetherService.class);
		context.startService(stt);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		int function = -1;
		try {
			// getExtras() returns null when the intent carries no extras; the resulting exception
			// lands in the catch, which finishes the activity.
			function = getIntent().getExtras().getInt("function");
			if (function == 1) {
				toggleMobileData();
			} else if (function == 2) {
				startWifiSwitch();
			} else if (function == 3) {
				startTetherSwitch();
			} else if (function == 4) {
				toggleAutoSync();
			}
		} catch (Exception e) {
			finish();
		}
	}

}
