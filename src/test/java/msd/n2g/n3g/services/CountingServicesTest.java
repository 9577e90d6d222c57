/*
 * Covers generation B's counting services and the receivers that start them and tidy up after
 * them. ServiceNetwork is checked for per-day traffic totals, per-type traffic and seconds, the
 * usage-limit percent, and its status and lost-signal notifications. ServiceApp is checked for
 * keeping one usage row per app and day and for its throttle preference. The shutdown receiver and
 * the start receiver are checked for which services they start, how they cap the refresh setting,
 * which old rows they delete and which alarms they schedule. UidTraffic replaces the per-app
 * counters for every test in the class, and today() fixes the date that the database queries use.
 */
package msd.n2g.n3g.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.TrafficStats;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import app.traffic.widget.classes.ColorDefaults;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.receivers.ReceiverStartService;

/** Generation B's counting services and the receivers that start and tidy them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountingServicesTest.UidTraffic.class)
public class CountingServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private int year, month, day;

    /** Per-app counters, which Robolectric reports as unsupported. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Static, so whatever a test stores is returned for every uid; only the app-service test
         * sets them.
         */
        static long rx, tx;
        @Implementation protected static long getUidRxBytes(int uid) { return rx; }
        @Implementation protected static long getUidTxBytes(int uid) { return tx; }
    }

    @Before
    public void today() {
        // Granted before each test so that the services can read the phone state.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar months count from zero; the databases are queried with months from 1 to 12.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void networkServiceSavesTrafficPerDayAndSecondsPerTypeAndAlertsOnLostSignal() {
        prefs.edit().putString("PrefLimitValue", "0.01").putInt("LostSignalAlert", 2).putBoolean("UseNotifications", true).commit();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setNetworkType(13);
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setMobileRxBytes(0);
        ShadowTrafficStats.setMobileTxBytes(0);
        // The service is created while the counters read 1000 and 0, so those are the baselines
        // its deltas are taken from.
        ServiceController<ServiceNetwork> service = Robolectric.buildService(ServiceNetwork.class).create();
        ShadowTrafficStats.setTotalRxBytes(9000);
        ShadowTrafficStats.setTotalTxBytes(4000);
        ShadowTrafficStats.setMobileRxBytes(6000);
        ShadowTrafficStats.setMobileTxBytes(2000);
        // 40 seconds pass (the service saves at most every 30 seconds).
        ServiceNetwork running = service.get();
        // Moving the service's own timestamps back 40 s stands in for the time passing, so the
        // start below is due to save.
        running.lastAccumulate -= 40000;
        running.lastSaveTraffic -= 40000;
        running.lastSaveDuration -= 40000;
        running.lastDateRefresh -= 40000;
        service.startCommand(0, 1);

        DayUsageDb days = new DayUsageDb(app);
        days.open();
        Cursor total = days.queryTotal(year, month, day);
        assertTrue(total.moveToFirst());
        // Column 0 is the bytes sent, 4000 − 1000 = 3000.
        assertEquals(3000, total.getLong(0));
        // Column 1 is the bytes received, 9000 − 1000 = 8000.
        assertEquals(8000, total.getLong(1));
        Cursor lte = days.querySlot(year, month, day, 13);
        assertTrue(lte.moveToFirst());
        // The LTE slot holds mobile traffic only: 2000 sent and 6000 received.
        assertEquals(2000, lte.getLong(0));
        assertEquals(6000, lte.getLong(1));
        days.close();

        NetworkStatDatabase stats = new NetworkStatDatabase(app, NetworkStatDatabase.HOUR_USAGE_DB).openReadable();
        Cursor seconds = stats.queryByDateAndStatus(year, month, day, 13);
        assertTrue(seconds.moveToFirst());
        // Column 0 holds the 40 s spent on LTE.
        assertEquals(40, seconds.getInt(0));
        // The limit check below uses the mobile bytes, 6000 + 2000 = 8000, against 0.01 × 1048576
        // = 10485 bytes: 8000 × 100 / 10485 = 76.3, kept as 76.
        stats.close();
        // 8000 of the 10485 bytes of the 0.01 MB limit are used.
        assertEquals(76, prefs.getInt("limitPercent", -1));

        // the status only: no limit warning at 76 %
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // the status follows a change of network at once
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        // Setting a service state invokes the service's listener, so the status text changes
        // without another start.
        phone.setServiceState(new ServiceState());
        assertEquals("2G | " + app.getString(msd.n2g.n3g.R.string.WidgetOff), shadowOf(notifications).getNotification(ColorDefaults.ID_STATUS).extras.getString(Notification.EXTRA_TEXT));
        // Type 0 means no network, so the next start raises the lost-signal alert under ID_SIGNAL.
        phone.setNetworkType(0);
        service.startCommand(0, 2);
        assertEquals(app.getString(msd.n2g.n3g.R.string.LostSignalText),
                shadowOf(shadowOf(notifications).getNotification(ColorDefaults.ID_SIGNAL)).getContentText());
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        phone.setServiceState(new ServiceState());
        // The return of a network clears the alert as soon as the service state changes.
        assertNull(shadowOf(notifications).getNotification(ColorDefaults.ID_SIGNAL));
        assertEquals("4G | " + app.getString(msd.n2g.n3g.R.string.WidgetOff), shadowOf(notifications).getNotification(ColorDefaults.ID_STATUS).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void networkServiceStopsListeningWhenDestroyed() {
        ServiceController<ServiceNetwork> service = Robolectric.buildService(ServiceNetwork.class).create();
        // The listener is read before destroy so that it can be looked for among the listeners
        // still registered afterwards.
        SignalListener listener = service.get().signalListener;
        service.destroy();
        Iterable<?> left = ReflectionHelpers.callInstanceMethod(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)),
                "getListenersForFlags", ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_SERVICE_STATE));
        for (Object l : left) assertNotSame(listener, l);
    }

    /** Today's rows once the service's thread has stored the expected received bytes. */
    private Cursor appRows(long rx) throws InterruptedException {
        AppUsageDb db = new AppUsageDb(app);
        db.open();
        // Column 1 of each row is the bytes received and column 2 the bytes sent.
        Cursor rows = db.getUsageForDays(year, month, day, day);
        // Retries up to 300 × 100 ms = 30 s, querying again each time so that rows stored
        // meanwhile by the service's thread are seen; the cursor is returned even on timeout, and
        // the callers' asserts then fail.
        for (int i = 0; i < 300 && !(rows.moveToFirst() && rows.getLong(1) == rx); i++) {
            Thread.sleep(100);
            rows = db.getUsageForDays(year, month, day, day);
        }
        return rows;
    }

    @Test
    public void appServiceKeepsOneRowPerAppAndDayAndIsThrottled() throws Exception {
        UidTraffic.rx = 5000;
        UidTraffic.tx = 3000;
        // The table is made before the service's thread and this test both open the database.
        AppUsageDb created = new AppUsageDb(app);
        created.open();
        created.close();
        ServiceController<ServiceApp> service = Robolectric.buildService(ServiceApp.class).create().startCommand(0, 1);
        Cursor rows = appRows(5000);
        assertEquals(1, rows.getCount());
        // overloadProtectionApp holds the time of the last accepted run.
        long stamp = prefs.getLong("overloadProtectionApp", 0);

        UidTraffic.rx = 7000;
        service.startCommand(0, 2);
        // A start right after the first is throttled, so the stamp stays unchanged.
        assertEquals(stamp, prefs.getLong("overloadProtectionApp", 0));

        // Moving the stamp 31 s into the past lets the next start run.
        prefs.edit().putLong("overloadProtectionApp", stamp - 31000).commit();
        service.startCommand(0, 3);
        rows = appRows(7000);
        // The new counters update the same row instead of adding one: 7000 received, with 3000
        // sent unchanged.
        assertEquals(1, rows.getCount());
        assertEquals(7000, rows.getLong(1));
        assertEquals(3000, rows.getLong(2));
    }

    @Test
    public void shutdownStartsBothServicesOnlyWithStatistics() {
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        // With no "Statistic" value stored, both services start, in this order.
        assertEquals("[ServiceApp, ServiceNetwork]", ownStarted());

        prefs.edit().putBoolean("Statistic", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", ownStarted());
    }

    /** The services of this package that were started; other generations' shutdown receivers start their own. */
    private String ownStarted() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Drains the started-service queue, so each call sees only the starts since the previous
        // one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getPackageName().equals(app.getPackageName())
                    && i.getComponent().getClassName().startsWith(ServiceApp.class.getPackage().getName() + ".")) {
                // The short class name of a class under the app package begins with ".services.",
                // which is cut off to leave the bare name.
                names.add(i.getComponent().getShortClassName().substring(".services.".length()));
            }
        }
        return names.toString();
    }

    @Test
    public void startReceiverCapsRefreshCleansOldRowsAndSchedulesServices() {
        // 60 is above the cap, which the receiver lowers to 10.
        prefs.edit().putInt("PowerManagementRefreshData", 60).commit();
        DayUsageDb days = new DayUsageDb(app);
        days.open();
        // A row from two years back, which the receiver is expected to delete, beside one from
        // today that it keeps.
        days.insert(year - 2, 1, 1, 1, 1, 1, 1, false, 1, 0);
        days.insert(year, month, day, 1, 1, 1, 1, false, 1, 0);
        days.close();

        app.sendBroadcast(new Intent(app, ReceiverStartService.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, prefs.getInt("PowerManagementRefreshData", 0));
        days.open();
        assertEquals(0, days.queryTotal(year - 2, 1, 1).getCount());
        assertEquals(1, days.queryTotal(year, month, day).getCount());
        days.close();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // ServiceNetwork repeats every 600000 ms, that is 10 × 60000, the capped value taken as
        // minutes.
        assertEquals(600000, shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(ServiceNetwork.class.getName()))
                .findFirst().get().interval);
    }
}
