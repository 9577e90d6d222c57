/*
 * Runs the speed meter, app and network services under Robolectric with faked TrafficStats
 * counters and checks what they store and post. The speed meter splits a day's received bytes into
 * mobile and Wi-Fi totals, zeroes the per-status totals on a new day and posts a speed
 * notification. The network service drops its phone listener on destroy, stores time and traffic
 * per network type, and warns at the data limit. The app service stops itself and uses a stored
 * timestamp to hold back restarts.
 */
package msd.n2g.n3g.dev.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import app.widget.storage.NetworkStatDatabase;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;

import msd.n2g.n3g.dev.utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Test
	public void speedMeterCountsMobileAndWifiOfTheDay() throws Exception {
		ShadowTrafficStats.setTotalTxBytes(0);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes(1000);
		ShadowTrafficStats.setMobileRxBytes(400);
		ServiceController<ServiceSpeed> controller = Robolectric.buildService(ServiceSpeed.class).create().startCommand(0, 1);
		// The sleep and idle let the first sample read the starting counters before they change.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowTrafficStats.setTotalRxBytes(1000 + 5000);
		ShadowTrafficStats.setMobileRxBytes(400 + 3000);
		// Over a second passes, so the next tick reads the new counters; Wi-Fi is the total minus
		// mobile, 5000 - 3000 = 2000.
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		assertEquals(3000, prefs.getLong(AppSettings.mobileTotalKey, 0));
		assertEquals(2000, prefs.getLong(AppSettings.wifiTotalKey, 0));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification speed = shadowOf(nm).getNotification(AppSettings.NOTIFICATION_SPEED);
		assertEquals("4 KB/s", speed.extras.getString("android.title"));
		assertNotNull(nm.getNotificationChannel(speed.getChannelId()));
	}

	@Test
	public void speedMeterSavesTheZeroedStatusTotalsOfANewDay() throws Exception {
		// Stores a past date and a non-zero total for status 13. After one tick that total must
		// read 0, and the -1 default makes an unwritten key fail.
		prefs.edit().putString(AppSettings.lastDateKey, "2000.01.01").putLong(AppSettings.mobileTotalKey + ".13", 500).commit();
		ServiceController<ServiceSpeed> controller = Robolectric.buildService(ServiceSpeed.class).create().startCommand(0, 1);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		assertEquals(0, prefs.getLong(AppSettings.mobileTotalKey + ".13", -1));
	}

	@Test
	public void networkServiceStopsListeningWhenDestroyed() {
		ServiceController<ServiceNetwork> controller = Robolectric.buildService(ServiceNetwork.class).create();
		// The listener is captured before destroy because the check compares it by identity
		// against the listeners still registered for service-state changes.
		PhoneStateListener listener = controller.get().phoneListener;
		controller.destroy();
		// getListenersForFlags is reached through reflection on the shadow TelephonyManager.
		Iterable<?> left = ReflectionHelpers.callInstanceMethod(shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)),
				"getListenersForFlags", ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_SERVICE_STATE));
		for (Object l : left) assertNotSame(listener, l);
	}

	@Test
	public void appServiceRunsOncePer30SecondsAndStops() throws Exception {
		ServiceController<ServiceApp> controller = Robolectric.buildService(ServiceApp.class).create().startCommand(0, 1);
		long started = prefs.getLong("overloadProtectionApp", 0);
		// The first start must store a non-zero timestamp in "overloadProtectionApp".
		assertTrue(started > 0);
		// Polls up to 50 times at 100 ms, which is five seconds, for the service to stop itself.
		for (int i = 0; i < 50 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		controller.startCommand(0, 2);
		// A second start soon after leaves the timestamp unchanged, which shows it did not run
		// again.
		assertEquals(started, prefs.getLong("overloadProtectionApp", 0));
	}

	@Test
	public void networkServiceStoresTimeAndTrafficPerTypeAndWarnsAtTheLimit() {
		prefs.edit().putString("PrefLimitValue", "0.002").putBoolean("PrefLimitType", false).commit();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		ShadowTrafficStats.setTotalTxBytes(100);
		ShadowTrafficStats.setTotalRxBytes(100);
		ShadowTrafficStats.setMobileTxBytes(50);
		ShadowTrafficStats.setMobileRxBytes(50);
		ServiceController<ServiceNetwork> controller = Robolectric.buildService(ServiceNetwork.class).create();
		// 31 seconds pass (the service's clocks are put back)
		ServiceNetwork service = controller.get();
		// All four clocks move back 31 seconds together, so the next command sees 31 seconds
		// elapsed on each of them.
		service.usageTimeOld -= 31000;
		service.timerOld -= 31000;
		service.saveStatOld -= 31000;
		service.saveTimerOld -= 31000;
		// The counters rise by 1000 sent and 2000 received on both total and mobile, so all of
		// this traffic counts as mobile.
		ShadowTrafficStats.setTotalTxBytes(1100);
		ShadowTrafficStats.setTotalRxBytes(2100);
		ShadowTrafficStats.setMobileTxBytes(1050);
		ShadowTrafficStats.setMobileRxBytes(2050);
		controller.startCommand(0, 1);

		// d holds the year, month and day that both stores use as keys.
		int[] d = ColorDefaults.getCurrentDate();
		NetworkStatDatabase times = new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE).openReadable();
		Cursor time = times.queryByDateAndStatus(d[0], d[1], d[2], 13);
		assertTrue(time.moveToNext());
		assertEquals(31, time.getInt(0));
		DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE).open();
		Cursor lte = store.querySlot(d[0], d[1], d[2], 13);
		assertTrue(lte.moveToNext());
		assertEquals(1000, lte.getLong(0));
		assertEquals(2000, lte.getLong(1));
		Cursor totals = store.queryTotal(d[0], d[1], d[2]);
		assertTrue(totals.moveToNext());
		assertEquals(3000, totals.getLong(0) + totals.getLong(1));
		// 3000 bytes of a 0.002 MB limit
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification limit = nm.getActiveNotifications()[0].getNotification();
		// 0.002 MB is 0.002 × 1048576 ≈ 2097 bytes, and 3000 / 2097 ≈ 1.43, which is shown as 143
		// %.
		assertEquals("143 %", limit.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(nm.getNotificationChannel(limit.getChannelId()));
		shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		controller.startCommand(0, 2);
		// After the type changes to UMTS, one more command stores status 3.
		assertEquals(3, prefs.getInt("status", 0));
	}
}
