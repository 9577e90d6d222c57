/*
 * Runs the whole installed app under Robolectric and checks that each generation's recorders,
 * screens, widgets and reset rows work only on their own data. TrafficStats is shadowed so that
 * every counter reads 1000 bytes for the first minute and then adds 2 MB received and 1 MB sent,
 * which each screen should show as 3 MB. The tests share the default preferences, set the phone's
 * network type, and pick each screen's page through the "ContextMenu" preference. They read the
 * visible texts joined with '|' separators, polling the main looper because screens fill in from
 * loader threads.
 */
package msd.n2g.n3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowTrafficStats;

import app.traffic.widget.classes.ColorDefaults;
import app.ui.activity.MainActivity;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.dev.activities.ActivityApplications;
import msd.n2g.n3g.dev.activities.ActivitySettings;
import msd.n2g.n3g.dev.utils.AppSettings;

/** All generations in one installed app: each counts into its own store and shows and resets only that. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app", "msd.n2g.n3g"}, shadows = GenerationsTest.Traffic.class)
public class GenerationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    // The reset test and stored() both walk this array, so its order fixes the order of the first
    // five numbers stored() returns.
    private static final String[] TIME_STORES = {"DatabaseNetwork", NetworkStatDatabase.HOUR_USAGE_DB,
            NetworkStatDatabase.POWER_STATS_STORE, NetworkStatDatabase.STATS_DATABASE, NetworkStatDatabase.DEV_STATS_DATABASE};

    /** The phone's counters: 2 MB received and 1 MB sent on mobile data after the first minute. */
    @Implements(TrafficStats.class)
    public static class Traffic extends ShadowTrafficStats {
        /**
         * Uptime from which the counters' first quiet minute is measured; it stays 0 in tests that
         * never set it.
         */
        static long from;
        /**
         * Each counter reads 1000 until uptime passes from + 60000 ms, then 1000 plus the given
         * megabytes; bytes(2), for example, jumps from 1000 to 1000 + 2097152 = 2098152, so a
         * recorder sees the 2 MB rise only if it took its baseline in the first minute.
         */
        private static long bytes(long mb) { return 1000 + (SystemClock.uptimeMillis() > from + 60000 ? mb * 1048576 : 0); }
        /**
         * Mobile and total counters return the same figures, so anything computed as total minus
         * mobile comes out as zero.
         */
        @Implementation protected static long getMobileRxBytes() { return bytes(2); }
        @Implementation protected static long getMobileTxBytes() { return bytes(1); }
        @Implementation protected static long getTotalRxBytes() { return bytes(2); }
        @Implementation protected static long getTotalTxBytes() { return bytes(1); }
        /**
         * Per-uid counters ignore the uid, so whichever app is asked for gets the whole 2 MB and 1
         * MB.
         */
        @Implementation protected static long getUidRxBytes(int uid) { return bytes(2); }
        @Implementation protected static long getUidTxBytes(int uid) { return bytes(1); }
    }

    @Test
    public void afterBootEveryScreenShowsTheTwentyMinutesAndThreeMegabytesOnce() throws Exception {
        // The permission and network type 13, TelephonyManager's LTE constant, are set before the
        // boot broadcast, so whatever the boot starts reads LTE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(13);
        // With auto-scheduling on, alarms go off as the looper clock passes their trigger time,
        // including the shutdown alarm set below.
        ShadowAlarmManager.setAutoSchedule(true);
        // The quiet minute starts now, just before the boot.
        Traffic.from = SystemClock.uptimeMillis();
        // Boot and shutdown are queued in this order, and their receivers run when the main looper
        // is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();
        // the phone shuts down after 20 minutes: that start command makes generation C's recorder (MyServiceNetwork) store them
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1200000,
                PendingIntent.getBroadcast(app, 0, new Intent(Intent.ACTION_SHUTDOWN), 0));
        // a warned 2 MB limit: generation B's and dev's recorders both reach it
        prefs.edit().putString("PrefLimitValue", "2").putBoolean("PrefLimitType", false).commit();
        // Passes 20, matching the 20m that every screen below is expected to show.
        Start.run(app, 20);
        // one limit warning beside dev's speed meter and the current version's status
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(3, notifications.getActiveNotifications().length);
        // The limit warning has id 3; its 150% is the 3 MB used against the 2 MB limit, 3 / 2 =
        // 1.5.
        Notification limit = shadowOf(notifications).getNotification(3);
        assertEquals("150%", limit.extras.getString(Notification.EXTRA_TEXT));
        // The channel must exist, since on current platform versions a notification posted to an
        // unknown channel is not shown.
        assertNotNull(notifications.getNotificationChannel(limit.getChannelId()));
        assertNotNull(shadowOf(notifications).getNotification(AppSettings.NOTIFICATION_SPEED));

        // FirstStart false keeps the screens out of first-start setup; statShow and dataShow 3 are
        // the values under which LocalActivitiesTest finds the Stats and Data tables.
        prefs.edit().putBoolean("FirstStart", false).putInt("statShow", 3).putInt("dataShow", 3).commit();
        // Each expected string is a run of adjacent visible texts, so "|LTE|4G|20m|" needs the
        // type, the generation and the minutes next to each other in tree order.
        assertShows(MainActivity.class, "Stats", "|LTE|4G|20m|");
        // generations C and D (MyServiceNetwork) and dev.activity (dev.service.ServiceNetwork) on the current version's page
        assertShows(msd.n2g.n3g.activity.MyActivityMain.class, "", "|LTE|4G|20m|");
        assertShows(msd.n2g.n3g.ui.activity.MyActivityMain.class, "", "|LTE|4G|20m|");
        assertShows(msd.n2g.n3g.dev.activity.ActivityMain.class, "", "|LTE|4G|20m|");
        assertShows(LocalActivities.class, "Stats", "|LTE|4G|20m|");
        // 2.0MB and 1024KB are the shadow's 2 MB and 1 MB rises, and 3.0MB is their sum.
        assertShows(LocalActivities.class, "Data", "|Mobile|2.0MB|1024KB|3.0MB|");
        // The two Activity08 classes, one in each package, must each show the same network and
        // data pages.
        for (Class<? extends Activity> page : java.util.List.of(msd.n2g.n3g.dev.Activity08.class, msd.n2g.n3g.dev.activities.Activity08.class)) {
            assertShows(page, "Network", "|LTE|4G|20m|");
            // The empty fields between the type and 3.0 MB are visible TextViews with no text, and
            // each still adds its '|'.
            assertShows(page, "Data", "|Mobile LTE|||3.0 MB|");
        }
        assertShows(ActivityApplications.class, "Data", "|3.0 MB|");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Both white data widgets are created through the shadow widget manager and their views
        // are read with the same '|' joining; each shows the 3 MB under Day in its own number
        // format.
        assertEquals("Day|3.0MB|0B|", texts(widgets.getViewFor(widgets.createWidget(WidgetDataWhite.class, R.layout.widget_data_white))));
        assertEquals("Day|3.0 MB|0.0 MB|", texts(widgets.getViewFor(
                widgets.createWidget(msd.n2g.n3g.dev.WidgetDataWhite.class, R.layout.widget_data_white))));
    }

    @Test
    public void generationCsScreenKeepsItsRecorderGoing() throws Exception {
        // Robolectric gives each test a fresh application, so the three screens' recordings never
        // mix.
        recordsWhileThePhoneIsUsed(msd.n2g.n3g.activity.MyActivityMain.class);
    }

    @Test
    public void generationDsScreenKeepsItsRecorderGoing() throws Exception {
        recordsWhileThePhoneIsUsed(msd.n2g.n3g.ui.activity.MyActivityMain.class);
    }

    @Test
    public void devActivityScreenKeepsItsRecorderGoing() throws Exception {
        recordsWhileThePhoneIsUsed(msd.n2g.n3g.dev.activity.ActivityMain.class);
    }

    /** Opens a screen once; with only what it set going, the phone is on LTE for 10 minutes, then on UMTS for 5. */
    private void recordsWhileThePhoneIsUsed(Class<? extends Activity> screen) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The phone starts on LTE (13); the delayed post below switches it to UMTS (3).
        phone.setNetworkType(13);
        ShadowAlarmManager.setAutoSchedule(true);
        prefs.edit().putBoolean("FirstStart", false).putInt("statShow", 3).putString("ContextMenu", "").commit();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(screen).setup();
        // 595000 ms of the 15 minutes are on LTE and 900000 - 595000 = 305000 ms are on UMTS,
        // which the screen is expected to show as 10m and 5m.
        new Handler(Looper.getMainLooper()).postDelayed(() -> phone.setNetworkType(3), 595000);
        Start.run(app, 15);
        // The same open screen is paused and resumed before each check, because its texts are read
        // from that instance.
        page.pause().resume();
        assertShows(page.get(), "|LTE|4G|10m|", "|UMTS|3G|5m|");
        // a shutdown afterwards adds no time twice, here or on the current version's table
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // A run of 0 minutes only handles the shutdown, so any time it stored a second time would
        // raise the 10m or the 5m.
        Start.run(app, 0);
        page.pause().resume();
        assertShows(page.get(), "|LTE|4G|10m|", "|UMTS|3G|5m|");
        assertShows(MainActivity.class, "Stats", "|LTE|4G|10m|", "|UMTS|3G|5m|");
    }

    @Test
    public void resetAllRowsEmptyOnlyTheirOwnGenerationsStatistics() throws Exception {
        // Indices 0 to 2 of the current date are passed as year, month and day, the order in which
        // LocalActivitiesTest passes them; index 6 is passed through unchanged.
        int[] d = ColorDefaults.getCurrentDate();
        for (String store : TIME_STORES) {
            NetworkStatDatabase times = new NetworkStatDatabase(app, store).openWritable();
            // Each time store gets one row of 1200 s on type 13; on the same scale,
            // LocalActivitiesTest's 3600 s shows as 60m.
            times.insertRecord(d[0], d[1], d[2], 10, 0, 0, 13, 1200, d[6], 20);
            times.close();
        }
        for (String store : new String[]{"DatabaseDayUsage", DayUsageDb.HOURLY_STATS_STORE}) {
            DayUsageDb traffic = new DayUsageDb(app, store).open();
            // Both byte stores get the same 1 MB and 2 MB, which stored() sums to 3145728 each.
            traffic.insert(d[0], d[1], d[2], 1048576, 2097152, 0, 0, false, d[6], 13);
            traffic.close();
        }
        prefs.edit().putBoolean("FirstStart", false).commit();
        // Each reset must clear exactly one generation: after generation B's screen, B's time
        // store and byte store read 0, dev's bytes keep 3145728, and DatabaseNetwork keeps 1200
        // through every step.
        resetAll(LocalActivities.class, "Preferences");
        assertEquals("1200 0 1200 1200 1200 0 3145728", stored());
        // dev's settings screen then clears the third time store and the second byte store, C's
        // screen clears the fourth time store, and dev.activity's screen clears the fifth.
        resetAll(ActivitySettings.class, "");
        assertEquals("1200 0 0 1200 1200 0 0", stored());
        resetAll(msd.n2g.n3g.activity.MyActivitySettings.class, "");
        assertEquals("1200 0 0 0 1200 0 0", stored());
        resetAll(msd.n2g.n3g.dev.activity.ActivitySettings.class, "");
        assertEquals("1200 0 0 0 0 0 0", stored());
    }

    /** Seconds in the current version's, generation B's, dev's, C's and dev.activity's stores, then B's and dev's mobile bytes. */
    private String stored() {
        StringBuilder all = new StringBuilder();
        for (String store : TIME_STORES) {
            NetworkStatDatabase times = new NetworkStatDatabase(app, store).openReadable();
            // Column 1 of the first row is taken as the stored seconds, and a store with no rows
            // counts as 0.
            android.database.Cursor c = times.queryStatusTimes(0, 99991231);
            all.append(c.moveToFirst() ? c.getLong(1) : 0).append(' ');
            times.close();
        }
        for (String store : new String[]{"DatabaseDayUsage", DayUsageDb.HOURLY_STATS_STORE}) {
            DayUsageDb traffic = new DayUsageDb(app, store).open();
            // sum[0] + sum[1] adds the first two sums, 1048576 + 2097152 = 3145728 for the rows
            // inserted above.
            long[] sum = traffic.sumRange(0, 99991231);
            all.append(sum[0] + sum[1]).append(' ');
            traffic.close();
        }
        // trim drops the space after the last figure, so the result compares as seven
        // space-separated numbers.
        return all.toString().trim();
    }

    /** Taps a settings screen's "reset all statistics" row and confirms. */
    private void resetAll(Class<? extends Activity> type, String menu) {
        prefs.edit().putString("ContextMenu", menu).commit();
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The row's exact string must be on screen; if find returns null, the climb below throws,
        // and otherwise it walks up to the nearest ancestor that has a click listener.
        View row = find(activity.getWindow().getDecorView(), app.getString(R.string.StatisticReset4));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The confirmation is the latest alert dialog; its positive button performs the reset, and
        // idling runs whatever that posted to the main thread.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // The search is depth-first, the view itself before its children in order, and returns the
        // first exact text match or null.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens a screen on its menu page and expects the texts once its loader threads are done. */
    private void assertShows(Class<? extends Activity> type, String menu, String... expected) throws InterruptedException {
        prefs.edit().putString("ContextMenu", menu).commit();
        assertShows(Robolectric.buildActivity(type).setup().get(), expected);
    }

    // Polls for each expected string up to 50 times, 50 ms apart (about 2.5 s), idling the main
    // looper so results posted by loader threads land. Texts are reread only while the current
    // string is missing, and the strings may appear in any order; the failure message is the last
    // texts read.
    private static void assertShows(Activity activity, String... expected) throws InterruptedException {
        String texts = "";
        for (String each : expected) {
            for (int i = 0; i < 50 && !texts.contains(each); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                texts = texts(activity.getWindow().getDecorView());
            }
            assertTrue(texts, texts.contains(each));
        }
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Only visible TextViews count, empty ones included, each followed by '|', and views are
        // taken depth-first so the cells of one row come out adjacent.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) all.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
