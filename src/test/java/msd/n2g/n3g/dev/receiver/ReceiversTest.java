/*
 * Calls the receivers' onReceive directly with the application context and checks the alarms,
 * notifications, services and stored data they leave behind. Package-replaced alarms follow only
 * the app's own package, and boot schedules both recorders. A network change posts one
 * notification and stores an icon, and shutdown starts the recorder only while "Statistic" is on.
 * Start resets two preferences, clears old database rows, and starts and schedules the recorder.
 */
package msd.n2g.n3g.dev.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.dev.service.ServiceNetwork;
import msd.n2g.n3g.service.NetworkService;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Returns the oldest started service not yet read, or null if there is none, so an unread
     * service left by an earlier call would be returned instead.
     */
    private Intent receive(BroadcastReceiver receiver, Intent intent) {
        receiver.onReceive(app, intent);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootAndReplaceScheduleTheAlarms() {
        // A replace broadcast for another package must schedule nothing; one for this package
        // schedules an alarm.
        receive(new ReceiverReplace(), new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other")));
        assertNull(alarms().getNextScheduledAlarm());
        receive(new ReceiverReplace(), new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertNotNull(alarms().getNextScheduledAlarm());
        // The list is cleared so the set below holds only the alarms from boot.
        alarms().getScheduledAlarms().clear();
        receive(new ReceiverBoot(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // the current version's recorder and this generation's own, each under its own alarm
        assertEquals(Set.of(NetworkService.class.getName(), ServiceNetwork.class.getName()), alarmed());
    }

    /**
     * Collects the class names of the components each scheduled alarm would start. As a set,
     * repeats collapse, so the check is on which services are scheduled, not on how many alarms
     * there are.
     */
    private Set<String> alarmed() {
        return alarms().getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()).collect(Collectors.toSet());
    }

    @Test
    public void networkChangeUpdatesTheNotification() {
        // With notifications on, the network change must post exactly one notification and store a
        // non-zero icon.
        prefs.edit().putBoolean("UseNotifications", true).commit();
        receive(new ReceiverNetwork(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertTrue(prefs.getInt("icon", 0) != 0);
    }

    @Test
    public void shutDownStartsTheRecorderWhileStatisticsAreOn() {
        // Statistics count as on when the preference was never set; once it is turned off,
        // shutdown starts nothing.
        assertEquals(ServiceNetwork.class.getName(), receive(new ReceiverShutDown(), new Intent()).getComponent().getClassName());
        prefs.edit().putBoolean("Statistic", false).commit();
        assertNull(receive(new ReceiverShutDown(), new Intent()));
    }

    @Test
    public void startSetsPrefsCleansTheStoreAndStartsTheRecorder() {
        // Both values are set to something other than what the receiver writes, so reading true
        // and 10 afterwards shows that it wrote them.
        prefs.edit().putBoolean("Statistic", false).putInt("PowerManagementRefreshData", 30).commit();
        NetworkStatDatabase db = new NetworkStatDatabase(app, NetworkStatDatabase.DEV_STATS_DATABASE).openWritable();
        // This row from 2001 must be removed by the start, so the year query afterwards finds
        // nothing.
        db.insertRecord(2001, 5, 1, 0, 0, 0, 13, 100, 18, 99);
        db.close();

        Intent started = receive(new ReceiverStart(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(prefs.getBoolean("Statistic", false));
        assertEquals(10, prefs.getInt("PowerManagementRefreshData", 0));
        assertEquals(ServiceNetwork.class.getName(), started.getComponent().getClassName());
        assertTrue(alarmed().contains(ServiceNetwork.class.getName()));
        db = new NetworkStatDatabase(app, NetworkStatDatabase.DEV_STATS_DATABASE).openReadable();
        Cursor rows = db.queryByYear(2001, new String[]{"time"});
        assertFalse(rows.moveToFirst());
        rows.close();
        db.close();
    }
}
