/*
 * Performs one quick toggle chosen by the integer "function" extra, then finishes. Code 1 flips
 * mobile data, 2 starts SwitchWifiService, 3 starts SwitchTetherService, and 4 flips the master
 * sync setting. Each choice is first logged as an "On/Off" tracking event. A missing extras bundle
 * throws inside onCreate, and the activity just finishes; a code outside 1 to 4 runs no toggle.
 */
package msd.n2g.n3g.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import b.b.b.a_2;

import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.Tracker;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;
import msd.n2g.n3g.telephony.MobileDataToggler;

public class MyActivityOnOff extends Activity {
    Context context;

    private void toggleMobileData() {
        // On API 21 and above, the toggle runs only when both a_2 checks return true, otherwise
        // the LollipopMobileData message is shown; toggle failures are logged to Crashlytics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //above or equal to the api level 21
            if (a_2.b() && a_2.a()) {
                try {
                    MobileDataToggler.toggleMobileData(context);
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            } else {
                Toast.makeText(context, getString(R.string.LollipopMobileData), Toast.LENGTH_LONG).show();
            }
        } else {
            //below the api level 21
            if (DataUsageUtils.isMobileDataEnabled(context) == true) {
                // One set call; the reported state may not change, so this does not wait for it.
                if (DataUsageUtils.isMobileDataEnabled(context) == true) {
                    DataUsageUtils.setMobileDataEnabled(context, false);
                }
            } else if (DataUsageUtils.isMobileDataEnabled(context) == false) {
                if (DataUsageUtils.isMobileDataEnabled(context) == false) {
                    DataUsageUtils.setMobileDataEnabled(context, true);
                }
            }

            // The notification is refreshed only on the pre-Lollipop path.
            ColorDefaults.updateNotification(context, 1);
        }

        finish();
    }

    private void toggleSync() {
        try {
            // Flips the device-wide automatic sync switch, then calls
            // DataUsageUtils.scheduleSyncUpdate; failures are logged to Crashlytics, and the
            // activity finishes either way.
            if (ContentResolver.getMasterSyncAutomatically() == true) {
                ContentResolver.setMasterSyncAutomatically(false);
            } else {
                ContentResolver.setMasterSyncAutomatically(true);
            }

            DataUsageUtils.scheduleSyncUpdate(context);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        finish();
    }

    private void toggleWifi() {
        Intent switchWifi = new Intent(context, SwitchWifiService.class);
        // The service performs the switch; this activity finishes at once without waiting for it.
        context.startService(switchWifi);
        finish();
    }

    private void toggleTether() {
        Intent switchTether = new Intent(context, SwitchTetherService.class);
        context.startService(switchTether);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        try {
            // getExtras returns null when no extras were sent, so getInt throws here and the catch
            // only finishes.
            int function = getIntent().getExtras().getInt("function");

            if (function == 1) {
                Tracker.sendEvent(context, "On/Off", "MobileData");
                toggleMobileData();
            } else if (function == 2) {
                Tracker.sendEvent(context, "On/Off", "Wi-Fi");
                toggleWifi();
            } else if (function == 3) {
                Tracker.sendEvent(context, "On/Off", "Tether");
                toggleTether();
            } else if (function == 4) {
                Tracker.sendEvent(context, "On/Off", "Sync");
                toggleSync();
            }

        } catch (Exception e) {
            finish();
        }
    }
}
