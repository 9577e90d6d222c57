/*
 * Checks that the older status notification, posted under ColorDefaults.ID_STATUS, and the
 * lost-signal alert change on their own, while the current version's notifications posted by
 * NotificationHelper stay as they were. One test replays the boot by firing the alarms it set and
 * starting every requested service; after each service it checks that notification 1 still has the
 * LTE title. Another clicks the rows of MyActivitySettings and reads the older notification after
 * each click. The last posts the signal alert at levels 3 and 2 and compares their sound and
 * channel importance.
 */
package msd.n2g.n3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.traffic.widget.classes.ColorDefaults;
import app.util.NotificationHelper;
import msd.n2g.n3g.service.NetworkService;
import msd.n2g.n3g.ui.activity.MyActivitySettings;

/** The older generations' status notification and lost-signal alert beside the current version's. */
@RunWith(RobolectricTestRunner.class)
public class OlderNotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification older() {
        // The older notification is read by its own id, separate from the current version's id 1.
        return shadowOf(manager).getNotification(ColorDefaults.ID_STATUS);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCurrentVersionsNotificationsStayAfterTheBoot() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // Notification 2 is posted before the boot, so the check after idling shows the boot left
        // it in place.
        new NotificationHelper(app).updateNotifications(app, 2, false, true);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(manager).getNotification(2));
        // The alarms the boot set go off once; then every service started runs, the current
        // version's recorder first, and the others leave its status notification as it is.
        List<Intent> started = new ArrayList<>();
        // Each scheduled alarm is replayed once: service alarms are held so they start with the
        // rest, and broadcast alarms are sent now.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).isServiceIntent()) {
                started.add(shadowOf(alarm.operation).getSavedIntent());
            } else {
                app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every service that the boot or the alarms asked to start.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(i);
        }
        // Comparing on a boolean sorts false first, so NetworkService starts first; List.sort is
        // stable, so the other services keep their order.
        started.sort(Comparator.comparing(i -> !NetworkService.class.getName().equals(i.getComponent().getClassName())));
        for (Intent intent : started) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each service is created and given one start command, and the looper is idled so its
            // posted work runs before notification 1 is read; the service's name is the failure
            // message.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            Notification status = shadowOf(manager).getNotification(1);
            assertEquals(service.getName(), "LTE", status == null ? null : status.extras.getString(Notification.EXTRA_TITLE));
        }
        // None of the services may have created a channel named "status".
        assertNull(manager.getNotificationChannel("status"));
    }

    @Test
    public void theNotificationRowsChangeTheOlderNotification() {
        // The saved status is LTE, notifications are on and an icon is used instead of text, so
        // the first text starts with the generation, 4G.
        prefs.edit().putInt("status", TelephonyManager.NETWORK_TYPE_LTE).putBoolean("UseNotifications", true)
                .putBoolean("UseTextInsteadIcon", false).commit();
        // The current version's notification 1 is kept so the end can check that no row replaced
        // it.
        new NotificationHelper(app).updateNotifications(app, 1, false, true);
        Notification current = shadowOf(manager).getNotification(1);
        MyActivitySettings activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();
        // Picking purple gives the colour 0xFFAA66CC and posts the older notification, with the
        // app's name as its title and no content intent yet.
        activity.findViewById(R.id.llIconWidgetColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_purple1).performClick();
        assertEquals(app.getString(R.string.app_name), older().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("4G | " + app.getString(R.string.WidgetOff), older().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0xFFAA66CC, older().color);
        assertNull(older().contentIntent);

        // Each row below changes one part: the information level shows the type name, the
        // mobile-data status part is dropped, text replaces the icon in the title, and the
        // network-settings row adds an intent for the data roaming settings.
        activity.findViewById(R.id.llInformationLevel).performClick();
        assertEquals("LTE | " + app.getString(R.string.WidgetOff), older().extras.getString(Notification.EXTRA_TEXT));
        activity.findViewById(R.id.llShowStatusMobileData).performClick();
        assertEquals("LTE", older().extras.getString(Notification.EXTRA_TEXT));
        activity.findViewById(R.id.llUseTextInsteadIcon).performClick();
        assertEquals("LTE", older().extras.getString(Notification.EXTRA_TITLE));
        activity.findViewById(R.id.llShowCurrentNetworkSettings).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(older().contentIntent).getSavedIntent().getAction());
        // Custom colours: LTE's own, red until one is picked.
        activity.findViewById(R.id.llChangeColor).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv3).performClick();
        assertEquals(0xFFFF4444, older().color);
        // assertSame shows that notification 1 is the very object posted earlier and was never
        // reposted.
        assertSame(current, shadowOf(manager).getNotification(1));
    }

    @Test
    public void levelThreeAlertsSilentlyAndLevelTwoWithTheRingtone() {
        // The ringtone preference is set before either alert, so level 2 can pick it up.
        prefs.edit().putString("PrefsNotificationRingtoneLostSignal", "content://media/internal/audio/media/7").commit();
        // Level 3 posts with no sound, no vibration and no defaults, on a low-importance channel.
        new ColorDefaults().setSignalAlert(app, 3);
        Notification silent = shadowOf(manager).getNotification(ColorDefaults.ID_SIGNAL);
        assertNull(silent.sound);
        assertNull(silent.vibrate);
        assertEquals(0, silent.defaults);
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel(silent.getChannelId()).getImportance());

        // Level 2 uses the same id, so the sounding alert replaces the silent one; it carries the
        // stored ringtone on a default-importance channel.
        new ColorDefaults().setSignalAlert(app, 2);
        Notification sounding = shadowOf(manager).getNotification(ColorDefaults.ID_SIGNAL);
        assertEquals(Uri.parse("content://media/internal/audio/media/7"), sounding.sound);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(sounding.getChannelId()).getImportance());
    }
}
