package msd.n2g.n3g.dev.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTrafficStats;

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
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowTrafficStats.setTotalRxBytes(1000 + 5000);
		ShadowTrafficStats.setMobileRxBytes(400 + 3000);
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		assertEquals(3000, prefs.getLong(AppSettings.mobileTotalKey, 0));
		assertEquals(2000, prefs.getLong(AppSettings.wifiTotalKey, 0));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("4 KB/s", shadowOf(nm).getNotification(AppSettings.NOTIFICATION_SPEED).extras.getString("android.title"));
	}

	@Test
	public void appServiceRunsOncePer30SecondsAndStops() throws Exception {
		ServiceController<ServiceApp> controller = Robolectric.buildService(ServiceApp.class).create().startCommand(0, 1);
		long started = prefs.getLong("overloadProtectionApp", 0);
		assertTrue(started > 0);
		for (int i = 0; i < 50 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		controller.startCommand(0, 2);
		assertEquals(started, prefs.getLong("overloadProtectionApp", 0));
	}
}
