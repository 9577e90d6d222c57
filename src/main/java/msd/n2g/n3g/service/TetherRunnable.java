/*
 * Toggles the Wi-Fi hotspot on a background thread, using reflection for the hotspot calls. When
 * the access point is off it saves whether Wi-Fi was on, turns Wi-Fi off and enables the hotspot,
 * giving Wi-Fi back if that fails. In any other state it disables the hotspot and, if Wi-Fi was on
 * before, waits and turns it back on. Each hotspot change is saved to preferences and schedules a
 * tethering data-usage update, and the owning service is stopped at the end.
 */
package msd.n2g.n3g.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Method;

import app.datausage.classes.DataUsageUtils;

class TetherRunnable implements Runnable {
	final SwitchTetherService service;
	
	TetherRunnable(SwitchTetherService s) {
		service = s;
	}
	
	@Override
	public void run() {
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service.context);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(service.context).edit();
			WifiManager wm = (WifiManager) service.context.getSystemService(Context.WIFI_SERVICE);
			// getWifiApState and setWifiApEnabled are reached by reflection because they are not
			// part of the public WifiManager API.
			final Method getWifiApState = wm.getClass().getMethod("getWifiApState");
			final int state = (Integer) getWifiApState.invoke(wm);
			// 11: access point is disabled
			if (state == 11) {
				final boolean isWifiOn = wm.isWifiEnabled();
				if (isWifiOn) {
					// Saved so turning the hotspot off later can bring Wi-Fi back to this state.
					editor.putBoolean("WifiBeforeTether", true);
				} else {
					editor.putBoolean("WifiBeforeTether", false);
				}
				editor.apply();
				wm.setWifiEnabled(false);
				try {
					final Method setWifiApEnabled = wm.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
					setWifiApEnabled.invoke(wm, null, true);
					editor.putBoolean("WifiTetherEnabled", true);
					editor.commit();
					DataUsageUtils.scheduleWifiTetherUpdate(service.context);
				} catch (Exception ex) {
					Crashlytics.logException(ex);
					// No access point came up, so Wi-Fi is given back.
					wm.setWifiEnabled(isWifiOn);
				}
			} else {
				try {
					final Method setWifiApEnabled = wm.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
					setWifiApEnabled.invoke(wm, null, false);
					editor.putBoolean("WifiTetherEnabled", false);
					editor.commit();
                    DataUsageUtils.scheduleWifiTetherUpdate(service.context);
				} catch (Exception ex) {
					Crashlytics.logException(ex);
				}
				// Defaults to false, so Wi-Fi stays off if no value was ever saved.
				final boolean isWifiBefore = prefs.getBoolean("WifiBeforeTether", false);
				if (isWifiBefore) {
					Thread.sleep(2500);
					wm.setWifiEnabled(true);
				}
			}
		} catch (Exception ex) {
            Crashlytics.logException(ex);
		}
		// Also runs after any caught exception, so each start ends with the service stopping.
		service.stopSelf();
	}

}
