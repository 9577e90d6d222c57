/*
 * Tests NetworkService, the recorder started by a repeating alarm, together with the receivers
 * that arm that alarm. Between starts the simulated main-looper clock is moved forward, and the
 * service credits the elapsed seconds to the current network type. It stores them per day in
 * NetworkStatDatabase, writes the "status" and "icon" preferences, posts an ongoing status
 * notification and sends a local broadcast. Other tests cover the lost-signal alert and
 * unregistering from telephony on destroy. The fields are filled anew before each test by setUp.
 */
package msd.n2g.n3g.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.Calendar;

import app.datausage.classes.DataUsageUtils;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.receiver.MyReceiverBoot;
import msd.n2g.n3g.receiver.MyReceiverNetwork;
import msd.n2g.n3g.receiver.MyReceiverReplace;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "msd.n2g.n3g.service") // NetworkService's clock is the simulated one
public class NetworkServiceTest {
    private Context context;
    private SharedPreferences prefs;
    private TelephonyManager telephony;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The repeating alarm that starts NetworkService, cancelled so that the next check starts afresh. */
    private ShadowAlarmManager.ScheduledAlarm takeRecorderAlarm() {
        // Only alarms whose saved intent names NetworkService explicitly count; alarms with no
        // component are skipped rather than dereferenced.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            if (target.getComponent() != null && NetworkService.class.getName().equals(target.getComponent().getClassName())) {
                // Cancelling removes the alarm from the shadow's list, so the next receiver in a
                // loop must arm its own alarm to pass.
                alarms.cancel(alarm.operation);
                return alarm;
            }
        }
        return null;
    }

    private Notification onlyNotification() {
        // Every posted notification is counted, so a second notification, such as an alert left
        // beside the status, fails here.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void bootReplaceAndNetworkReceiversArmTheRecorder() {
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:other.app"));
        new MyReceiverReplace().onReceive(context, replaced);
        // A package-replaced broadcast for another package must not arm the recorder.
        assertNull(takeRecorderAlarm());

        replaced.setData(Uri.parse("package:" + context.getPackageName()));
        // The boot and network receivers get the same package-replaced intent, so they are
        // expected to arm the alarm whatever the action.
        BroadcastReceiver[] receivers = {new MyReceiverBoot(), new MyReceiverReplace(), new MyReceiverNetwork()};
        for (BroadcastReceiver receiver : receivers) {
            receiver.onReceive(context, replaced);
            ShadowAlarmManager.ScheduledAlarm alarm = takeRecorderAlarm();
            assertNotNull(receiver.getClass().getName(), alarm);
            // The recorder repeats every 60 000 ms, one minute.
            assertEquals(60 * 1000L, alarm.interval);
        }
    }

    @Test
    public void eachStartAddsTheSecondsOfTheTypeSavesThemPerDayAndTellsTheApp() {
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        int[] updates = {0};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Counts only the local broadcasts whose extra carries the expected value, so
                // other updates on the same action are ignored.
                updates[0] += "qemuSeveprAn".equals(intent.getStringExtra("drAjuprekuMu")) ? 1 : 0;
            }
        }, new IntentFilter("pravAxeDrewA"));
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create();
        for (int start = 1; start <= 2; start++) {
            // Moves the simulated clock 61 s before each start, so the two starts credit 2 × 61 =
            // 122 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            service.startCommand(0, start);
        }
        // Runs any local broadcasts still queued on the main looper before the counter is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Slot 13 of the array returned for these arguments holds the LTE seconds.
        assertEquals(122f, DataUsageUtils.getTrafficStats(context, 1, 1)[13], 0f);
        Calendar today = Calendar.getInstance();
        NetworkStatDatabase db = new NetworkStatDatabase(context).openReadable();
        // Calendar months count from zero, hence the + 1; both starts must land in one row for
        // today and type 13.
        assertEquals(1, db.queryByDateAndStatus(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH), 13).getCount());
        db.close();
        assertEquals(13, prefs.getInt("status", 0));
        assertEquals(R.drawable.network_4g, prefs.getInt("icon", 0));
        Notification status = onlyNotification();
        assertEquals("LTE", status.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((status.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // One update broadcast per start.
        assertEquals(2, updates[0]);
    }

    @Test
    public void fiveGTimeIsSavedAndRead() {
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create();
        for (int start = 1; start <= 2; start++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            service.startCommand(0, start);
        }
        // The same 2 × 61 = 122 s, read from slot 40, the one used for NR time.
        assertEquals(122f, DataUsageUtils.getTrafficStats(context, 1, 1)[40], 0f);
    }

    @Test
    public void destroyedServiceNoLongerListensToThePhone() {
        NetworkService service = Robolectric.buildService(NetworkService.class).create().destroy().get();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE));
        // After destroy the shadow must report no telephony events being listened for.
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    @Test
    public void lostSignalRaisesTheAlertUntilTheNetworkReturns() {
        prefs.edit().putInt("LostSignalAlert", 2).apply();
        ServiceController<NetworkService> service = Robolectric.buildService(NetworkService.class).create();
        service.startCommand(0, 1);
        // No network type is set, so with LostSignalAlert at 2 the only notification is the
        // lost-signal one and the icon shows no network.
        assertEquals(context.getString(R.string.LostSignalTitle), onlyNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.network_none, prefs.getInt("icon", 0));

        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        service.startCommand(0, 2);
        // Once HSPA is reported, the next start replaces the alert with the status notification
        // instead of adding a second one.
        assertEquals("HSPA", onlyNotification().extras.getString(Notification.EXTRA_TITLE));
    }
}
