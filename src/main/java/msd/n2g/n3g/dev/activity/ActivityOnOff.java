/*
 * Runs one on/off switch chosen by the int extra "function", then closes without a screen: 1
 * toggles mobile data, 2 Wi-Fi, 3 tethering and 4 master sync. Each case first logs an "On/Off"
 * event to Tracker. Missing extras throw inside the try and just finish the activity.
 */
package msd.n2g.n3g.dev.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import msd.n2g.n3g.R;
import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.dev.classes.Tracker;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;
import msd.n2g.n3g.telephony.MobileDataToggler;

public class ActivityOnOff extends Activity {

	Context context;
	NetworkHelper helper = new NetworkHelper();

	// ACTIVITY FOR SWITCHING
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		int function;
		try {
			Bundle extras  = getIntent().getExtras();  
			function = extras.getInt("function");

			if (function == 1) {
				Tracker.trackEvent(context, "On/Off", "MobileData");
				toggleMobileData();
			} else if (function == 2) {
				Tracker.trackEvent(context, "On/Off", "Wi-Fi");
				toggleWifi();
			} else if (function == 3) {
				Tracker.trackEvent(context, "On/Off", "Tether");
				toggleTether();
			} else if (function == 4) {
				Tracker.trackEvent(context, "On/Off", "Sync");
				toggleSync();
			}
		} catch (Exception e) {
			finish();
		}

	}

	private void toggleMobileData() {
		// From Lollipop on, the toggle runs only when both b.b.b.a_2 checks return true; otherwise
		// a toast shows the LollipopMobileData message.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (b.b.b.a_2.b() && b.b.b.a_2.a()) {
				try {
					MobileDataToggler.toggleMobileData(context);
				} catch (Exception e) {
				}
			} else {
				Toast.makeText(context, getString(R.string.LollipopMobileData), Toast.LENGTH_LONG).show();
			}
		} else {
			// Before Lollipop, the current state is read and the opposite is set through
			// DataUsageUtils, then the notification is refreshed.
			if (DataUsageUtils.isMobileDataEnabled(context)) {
				// One set call; the reported state may not change, so this does not wait for it.
				if (DataUsageUtils.isMobileDataEnabled(context)) {
					DataUsageUtils.setMobileDataEnabled(context, false);
				}
			} else if (!DataUsageUtils.isMobileDataEnabled(context)) {
				if (!DataUsageUtils.isMobileDataEnabled(context)) {
					DataUsageUtils.setMobileDataEnabled(context, true);
				}
			}
			ColorDefaults.updateNotification(context, 1);
		}
		finish();
	}

	private void toggleSync() {
		try {
			// Flips the master auto-sync setting and schedules a sync update; errors are dropped,
			// and the activity finishes either way.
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

	private void toggleWifi() {
		// Wi-Fi and tethering are switched by their services; the activity finishes right after
		// starting them.
		context.startService(new Intent(context, SwitchWifiService.class));
		finish();
	}

	private void toggleTether() {
		context.startService(new Intent(context, SwitchTetherService.class));
		finish();
	}
}
