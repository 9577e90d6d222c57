/*
 * Flips Wi-Fi to the opposite of its current state, waits 2.5 seconds, then schedules a Wi-Fi
 * data-usage update. The owning service is stopped afterwards, even when an exception was caught.
 */
package msd.n2g.n3g.service;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.crashlytics.android.Crashlytics;

import app.datausage.classes.DataUsageUtils;

class WifiToggleRunnable implements Runnable {
	final SwitchWifiService service;
	
	WifiToggleRunnable(SwitchWifiService s) {
		service = s;
	}
	
	@Override
	public void run() {
		try {
			WifiManager wm = (WifiManager) service.context.getSystemService(Context.WIFI_SERVICE);
			if (wm.isWifiEnabled()) {
                wm.setWifiEnabled(false);
            } else {
								wm.setWifiEnabled(true);
			}
			Thread.sleep(2500);
            DataUsageUtils.scheduleWifiUpdate(service.context);
		} catch (Exception ex) {
            Crashlytics.logException(ex);
		}
		service.stopSelf();
	}

}
