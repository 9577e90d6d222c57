/*
 * Feeds broadcasts directly to the receivers and checks their effects. A network change with
 * status 13 stored and text mode on titles the status notification "LTE" and stores the 4G icon.
 * Shutdown starts ServiceApp then ServiceNetwork, but only while "Statistic" is on. Start rewrites
 * two preferences, empties an old hourly slot and schedules a repeating alarm, and a last run of
 * ReceiverStart checks that the speed meter stays off after its first run.
 */
package msd.n2g.n3g.dev.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.R;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.dev.services.ServiceApp;
import msd.n2g.n3g.dev.services.ServiceNetwork;
import msd.n2g.n3g.dev.services.ServiceSpeed;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	Application context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Test
	public void networkChangeShowsTheNetworkTypeInTheNotification() {
		prefs.edit().putInt("status", 13).putBoolean("UseNotifications", true).putInt("InformationLevel", 2)
				.putBoolean("UseTextInsteadIcon", true).putBoolean("ShowStatusMobileData", false).commit();
		new ReceiverNetwork().onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("LTE", shadowOf(nm).getNotification(ColorDefaults.ID_STATUS).extras.getString("android.title"));
		assertEquals(R.drawable.network_4g, prefs.getInt("icon", 0));
	}

	@Test
	public void shutDownCollectsOnlyWithStatistics() {
		// Started services come out in start order, so ServiceApp must be started before
		// ServiceNetwork.
		new ReceiverShutDown().onReceive(context, new Intent(Intent.ACTION_SHUTDOWN));
		assertEquals(ServiceApp.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		assertEquals(ServiceNetwork.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		prefs.edit().putBoolean("Statistic", false).commit();
		new ReceiverShutDown().onReceive(context, new Intent(Intent.ACTION_SHUTDOWN));
		assertNull(shadowOf(context).getNextStartedService());
	}

	@Test
	public void startSetsPrefsCleansStoresAndSchedules() {
		// Both values differ from what the start writes, so reading true and 10 afterwards proves
		// the writes happened.
		prefs.edit().putBoolean("Statistic", false).putInt("PowerManagementRefreshData", 60).commit();
		DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE).open();
		// This is an old row in the hourly store; after the start, the same slot query returns no
		// rows.
		store.insert(2000, 1, 1, 5, 5, 0, 0, false, 1, 13);
		store.close();
		new ReceiverStartService().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(prefs.getBoolean("Statistic", false));
		assertEquals(10, prefs.getInt("PowerManagementRefreshData", 0));
		Cursor old = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE).open().querySlot(2000, 1, 1, 13);
		assertEquals(0, old.getCount());
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The repeat interval is 600000 ms, which is ten minutes.
		assertEquals(600000, shadowOf(alarms).getNextScheduledAlarm().interval);

		// after the first run the speed meter stays off at start
		prefs.edit().putBoolean("firstSpeedMeter", false).commit();
		new ReceiverStart().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// With firstSpeedMeter false, the start writes SpeedMeter false; the default of true in
		// the read makes a missing write fail.
		assertFalse(prefs.getBoolean("SpeedMeter", true));
		Intent started;
		// Drains every service started so far, including those from ReceiverStartService above,
		// and none of them may be ServiceSpeed.
		while ((started = shadowOf(context).getNextStartedService()) != null) {
			assertFalse(ServiceSpeed.class.getName().equals(started.getComponent().getClassName()));
		}
	}
}
