/*
 * Robolectric tests of MainActivity's statistics screen. Each test seeds NetworkStatDatabase rows
 * or preferences, launches the activity and waits in settle until the statistics loader hides its
 * progress view. It then checks the title, the text table, the charts, menu actions, toasts,
 * dialogs or started activities. record writes one row per call, start builds and settles the
 * activity, and texts flattens every TextView under a view into one pipe-separated string that the
 * table assertions search.
 */
package app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.datausage.classes.MyCloudGoogle;
import app.ui.dialog.AdvisorDialog;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context context;
    private SharedPreferences prefs;

    /**
     * Robolectric gives every test a fresh application, so the preferences and the database start
     * empty each time.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores seconds on a network type with a signal, as NetworkService does, on today minus daysAgo. */
    private void record(int daysAgo, int status, long seconds, int signal) {
        Calendar day = Calendar.getInstance();
        // Going back with Calendar.add lets month and year roll over when daysAgo crosses them.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        NetworkStatDatabase db = new NetworkStatDatabase(context).openWritable();
        // Calendar.MONTH counts from 0, hence the +1; the week number comes from the same
        // Calendar, so it matches the row's date.
        db.insertRecord(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 12, 0, 0,
                status, seconds, day.get(Calendar.WEEK_OF_YEAR), signal);
        // Each call opens and closes its own writable handle.
        db.close();
    }

    private MainActivity start() {
        // setup() drives create, start, resume and visible before settle waits for the loader.
        return settle(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Waits until the statistics loader has shown its result (the progress view is hidden). */
    private MainActivity settle(MainActivity activity) {
        View progress = activity.findViewById(R.id.progress);
        // Polls at most 100 times, 20 ms apart (about 2 s in all); each round idles the main
        // looper so that results the loader posts get run on this thread.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the loader has not finished within the polling budget.
        assertEquals(View.GONE, progress.getVisibility());
        return activity;
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        // Walks depth first: a TextView adds its text and then a '|', and each child of a
        // ViewGroup follows in layout order, so one table row reads e.g. 'LTE|4G|2h|'.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private String table(MainActivity activity) {
        // Only the table under viewGroupTop is searched, so text elsewhere on the screen cannot
        // match.
        return texts(activity.findViewById(R.id.viewGroupTop));
    }

    @Test
    public void launchShowsStoredTypeAndTableFromDatabase() {
        // Stores 13, the LTE network type, as the last status.
        prefs.edit().putInt("status", 13).apply();
        record(0, 13, 7200, 20);
        // 1200 s on HSPA (10) with signal 99, which counts as no reading.
        record(0, 10, 1200, 99);
        MainActivity activity = start();

        // The title is the name of the stored status 13.
        assertEquals("LTE", activity.getTitle().toString());
        // type, generation, time, signal (20 of 31), share of the total
        assertTrue(table(activity), table(activity).contains("LTE|4G|2h|64.5%|85.7%|"));
        // Shares are taken of 8400 s in all: 7200/8400 gives 85.7% and 1200/8400 gives 14.3%; 1200
        // s reads 20m and the 99 signal reads 0%.
        assertTrue(table(activity).contains("HSPA|3G|20m|0%|14.3%|"));
    }

    @Test
    public void periodButtonsSelectDaysAndReload() {
        // A single LTE row, 40 days old.
        record(40, 13, 600, 10);
        MainActivity activity = start();
        // With the period in force at launch, that row falls outside it, so the table shows the
        // not-available text.
        assertTrue(table(activity).contains(context.getString(R.string.StatsNotAvailable1)));

        // day365 stores 365 in MenuStats and reloads; settle waits for the reload.
        activity.findViewById(R.id.day365).performClick();
        settle(activity);
        assertEquals(365, prefs.getInt("MenuStats", 1));
        // the row of 40 days ago is this year's unless today is early in January
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 40) {
            // 10m is the 600 s of that row.
            assertTrue(table(activity).contains("LTE|4G|10m|"));
        }

        // day1 stores 1 and the old row drops out again; the fallback 7 in the check proves the
        // key was written and not defaulted.
        activity.findViewById(R.id.day1).performClick();
        settle(activity);
        assertEquals(1, prefs.getInt("MenuStats", 7));
        assertTrue(table(activity).contains(context.getString(R.string.StatsNotAvailable1)));
    }

    @Test
    public void graphMenuSwitchesGaugesPieBarAndNone() {
        // Today 3000 s on LTE, and yesterday 1000 s on EDGE (2).
        record(0, 13, 3000, 20);
        record(1, 2, 1000, 20);
        MainActivity activity = start();
        ViewGroup gauges = activity.findViewById(R.id.graphCircle);
        PieChart pie = activity.findViewById(R.id.graphPie);
        BarChart bar = activity.findViewById(R.id.graphBar);
        ArcProgress arc = gauges.findViewById(R.id.ArcProgress);
        assertEquals(100, arc.getProgress());

        // The pie item stores 1 in statShow and shows the pie, whose first entry is today's 3000
        // s.
        shadowOf(activity).clickMenuItem(R.id.GraphPie);
        settle(activity);
        assertEquals(1, prefs.getInt("statShow", 0));
        assertEquals(View.VISIBLE, pie.getVisibility());
        assertEquals(3000f, pie.getData().getDataSet().getEntryForIndex(0).getValue(), 0f);

        // The bar item shows the bar chart and hides the pie.
        shadowOf(activity).clickMenuItem(R.id.GraphBar);
        settle(activity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, pie.getVisibility());
        // 30 days, the last is today: 3000 s on 4G; the day before: 1000 s on 2G
        assertEquals(30, bar.getData().getDataSetByIndex(0).getEntryCount());
        // Stack values are hours, checked with a 1e-4 tolerance: 3000/3600 ≈ 0.8333 for the last
        // entry and 1000/3600 ≈ 0.2778 for the one before it.
        assertEquals(3000f / 3600, bar.getData().getDataSetByIndex(0).getEntryForIndex(29).getYVals()[2], 1e-4f);
        assertEquals(1000f / 3600, bar.getData().getDataSetByIndex(0).getEntryForIndex(28).getYVals()[0], 1e-4f);

        // None stores 3 in statShow and hides both the bar chart and the gauge group.
        shadowOf(activity).clickMenuItem(R.id.GraphNone);
        settle(activity);
        assertEquals(3, prefs.getInt("statShow", 0));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, gauges.getVisibility());
    }

    @Test
    public void advisorShowsTipsOrTheLteToast() {
        MainActivity activity = start();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow's network type picks the branch: on HSPA the advisor item opens an
        // AdvisorDialog.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);
        shadowOf(activity).clickMenuItem(R.id.advisor4G);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof AdvisorDialog);

        // On LTE the same item shows the AdvisorText5 toast instead.
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(activity).clickMenuItem(R.id.advisor4G);
        assertEquals(context.getString(R.string.AdvisorText5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donationWithoutPlayStoreEndsInTheErrorToast() {
        MainActivity activity = start();
        // The money box item opens a list dialog with three items.
        shadowOf(activity).clickMenuItem(R.id.moneybox);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, shadowOf(dialog).getItems().length);

        // Item 1 is clicked and the looper idled so that the failure toast gets posted.
        shadowOf(dialog).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // no billing service bound: the purchase of level 2 fails in purchaseLevel's own catch
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.NullPointerException"));
        // No activity is started for a result.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void settingsMenuOpensSettings() {
        MainActivity activity = start();
        // The settings item starts SettingsActivity; the check reads the class of the next started
        // intent.
        shadowOf(activity).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkOutsideAirplaneModeWarns() {
        // With no network type on the phone, launch warns with the NETWORK_TYPE_UNKNOWN toast.
        start();
        assertEquals(context.getString(R.string.NETWORK_TYPE_UNKNOWN), ShadowToast.getTextOfLatestToast());

        // Toasts are reset so the second launch is judged on its own.
        ShadowToast.reset();
        // With the airplane-mode flag set to 1, the next launch shows no toast at all.
        Settings.System.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        start();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void everyStopAsksForABackupOfThePreferences() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and then stopping, the order in which the activity leaves the screen, must flag
        // the backup data as changed.
        controller.pause().stop();
        assertTrue(shadowOf(new BackupManager(context)).isDataChanged());
        // The application's backup agent is MyCloudGoogle, which handles the backup that was asked
        // for.
        assertEquals(MyCloudGoogle.class.getName(),
                context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).backupAgentName);
    }
}
