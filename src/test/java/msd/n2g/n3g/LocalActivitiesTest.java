/*
 * Drives LocalActivities page by page. Each test writes rows into the usage databases or the
 * preferences, picks the page through the "ContextMenu" preference, builds the activity, and waits
 * for its progress dialog to close. Only then does it read the texts or the first GraphView.
 * Helpers walk the content view's tree and tap rows by their text. The @Before clears FirstStart,
 * so only the test that sets it again runs first-start setup. Rows use today's calendar fields, so
 * they fall in the current day and month.
 */
package msd.n2g.n3g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.widget.storage.NetworkStatDatabase;
import chart.view.GraphView;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.services.ServiceNetwork;

/** Generation B's main screen and its six tabs, opened the way the black data widget opens it. */
@RunWith(RobolectricTestRunner.class)
public class LocalActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, so 1 is added for the stored month, and graph series are
     * indexed back with m - 1.
     */
    private final int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
    private ActivityController<LocalActivities> controller;
    private LocalActivities activity;

    @Before
    public void notFirstStart() {
        prefs.edit().putBoolean("FirstStart", false).commit();
    }

    private void open(String menu) throws InterruptedException {
        prefs.edit().putString("ContextMenu", menu).commit();
        // setup takes the activity through create, start and resume, so the page named in
        // ContextMenu loads straight away.
        controller = Robolectric.buildActivity(LocalActivities.class).setup();
        activity = controller.get();
        settle();
    }

    /** Lets the tab's loading thread finish and its result reach the screen. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Done when no progress dialog was made or it has closed; after 50 tries (about 5 s)
            // it returns without failing and leaves the assertions to decide.
            if (activity.progressDialog == null || !activity.progressDialog.isShowing()) return;
            Thread.sleep(100);
        }
    }

    private void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private List<View> views() {
        List<View> all = new ArrayList<>();
        // Starting from android.R.id.content leaves the window decor's own views out.
        collect(activity.findViewById(android.R.id.content), all);
        return all;
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View v : views()) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** Taps the row holding this text, then lets the screen settle. */
    private void tap(String text) throws InterruptedException {
        for (View v : views()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                // Climbs from the label to the nearest ancestor that has a click listener, which
                // is the view that takes the tap.
                View row = v;
                while (!row.hasOnClickListeners()) row = (View) row.getParent();
                row.performClick();
                settle();
                return;
            }
        }
        // The failure lists every text on screen, to help locate the missing label.
        fail("no " + text + " in " + texts());
    }

    private GraphView graph() {
        // The first GraphView in depth-first order, or null when the page shows none.
        for (View v : views()) if (v instanceof GraphView) return (GraphView) v;
        return null;
    }

    @Test
    public void firstStartSetsUpAndStartsCountingThenReopensSavedTab() throws Exception {
        // Overrides the @Before value so setup runs; afterwards the flag must read false and the
        // next started service must be ServiceNetwork.
        prefs.edit().putBoolean("FirstStart", true).commit();
        open("Help");
        assertFalse(prefs.getBoolean("FirstStart", true));
        assertEquals(ServiceNetwork.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(texts().contains(app.getString(R.string.StatsHelp1)));
        // Pausing writes the open page's name back into ContextMenu.
        controller.pause();
        assertEquals("Help", prefs.getString("ContextMenu", ""));
    }

    @Test
    public void homeTabShowsHelpTexts() throws Exception {
        open("Home");
        assertTrue(texts().containsAll(List.of(app.getString(R.string.Help3), app.getString(R.string.Help11))));
    }

    @Test
    public void appTabListsTrafficPerAppAndHeaderSwitchesToDetail() throws Exception {
        AppUsageDb db = new AppUsageDb(app);
        db.open();
        // Browser has 3145728 + 1048576 = 4194304 bytes, shown as 4.0MB, and Mail has 2048 + 1024
        // = 3072 bytes, shown as 3KB; each figure must sit right after the app's name.
        db.insert(y, m, d, 1, false, "Browser", "10100", 3145728, 1048576, 0, 0);
        db.insert(y, m, d, 1, false, "Mail", "10200", 2048, 1024, 0, 0);
        db.close();
        open("App");
        List<String> t = texts();
        assertEquals(t.indexOf("Browser") + 1, t.indexOf("4.0MB"));
        assertEquals(t.indexOf("Mail") + 1, t.indexOf("3KB"));
        // The Data7 header opens a dialog; confirming it switches to the detail columns, here
        // 3.0MB, 1024KB and 4.0MB for Browser.
        tap(app.getString(R.string.Data7));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        t = texts();
        assertEquals(List.of("3.0MB", "1024KB", "4.0MB"), t.subList(t.indexOf("Browser") + 1, t.indexOf("Browser") + 4));
    }

    @Test
    public void dataTabShowsMobileAndWifiInTableThenPieAndBarAndPeriods() throws Exception {
        DayUsageDb db = new DayUsageDb(app);
        db.open();
        db.insert(y, m, d, 1048576, 2097152, 0, 0, false, 1, 13);
        db.insert(y, m, d, 0, 0, 2097152, 5242880, false, 1, 0);
        db.close();
        prefs.edit().putInt("dataShow", 3).commit();
        open("Data");
        List<String> t = texts();
        int mobile = t.indexOf(app.getString(R.string.DataMobile)), wifi = t.indexOf(app.getString(R.string.DataWiFi));
        assertEquals(List.of("2.0MB", "1024KB", "3.0MB"), t.subList(mobile + 1, mobile + 4));
        // The Wi-Fi columns equal the second row's figures less the mobile ones: 5242880 - 2097152
        // gives 3.0MB, 2097152 - 1048576 gives 1024KB, and 4.0MB in all.
        assertEquals(List.of("3.0MB", "1024KB", "4.0MB"), t.subList(wifi + 1, wifi + 4));
        // Tapping Traffic toggles the chart, first to a pie and then back to bars.
        tap(app.getString(R.string.Traffic));
        assertTrue(graph().pie);
        // The Wi-Fi slice is the total less mobile, as its label says.
        assertEquals(" WiFi (4.0MB) ", graph().labels[0]);
        // 4194304 is 4 × 1048576, the same 4.0MB that appears in the label.
        assertEquals(4194304f, graph().series[0][0], 0f);
        tap(app.getString(R.string.Traffic));
        assertFalse(graph().pie);
        // The 7d period button saves 7 as MenuData.
        tap("7d");
        assertEquals(7, prefs.getInt("MenuData", 0));
    }

    @Test
    public void networkTypeBarsStackOnTheLowerTotalPastAnEmptyType() throws Exception {
        DayUsageDb db = new DayUsageDb(app);
        db.open();
        // Type 1 gets 1 + 1 = 2 MB and type 13 gets 2 + 3 = 5 MB, so the stacked bar reaches 5 + 2
        // = 7.
        db.insert(y, m, d, 1048576, 1048576, 0, 0, false, 1, 1);
        db.insert(y, m, d, 2097152, 3145728, 0, 0, false, 1, 13);
        db.close();
        prefs.edit().putInt("dataShow", 2).commit();
        open("Data");
        // purchased is set directly, and showGraph(1) is called without tapping.
        activity.purchased = true;
        activity.showGraph(1);
        // 4G (5 MB) stands on 2G (2 MB), though 3G has none.
        assertEquals(List.of(7f, 0f, 2f), List.of(graph().series[0][m - 1], graph().series[1][m - 1], graph().series[2][m - 1]));
    }

    @Test
    public void statsTabShowsTimeSignalAndShareInTableThenPieAndBar() throws Exception {
        NetworkStatDatabase db = new NetworkStatDatabase(app, NetworkStatDatabase.HOUR_USAGE_DB).openWritable();
        // LTE has 3600 s and type 2 has 1800 s, so LTE holds 3600 of 5400 s, the 66.7% in its row,
        // and its 3600 s shows as 60m.
        db.insertRecord(y, m, d, 10, 0, 0, 13, 3600, 1, 20);
        db.insertRecord(y, m, d, 11, 0, 0, 2, 1800, 1, 99);
        db.close();
        prefs.edit().putInt("statShow", 3).commit();
        open("Stats");
        List<String> t = texts();
        assertEquals(List.of("LTE", "4G", "60m", "64.5%", "66.7%"), t.subList(t.indexOf("LTE"), t.indexOf("LTE") + 5));
        tap(app.getString(R.string.Network));
        assertTrue(graph().pie);
        tap(app.getString(R.string.Network));
        assertFalse(graph().pie);
    }

    private String valueOf(String label) {
        List<String> t = texts();
        // The value is the text right after the label in tree order.
        return t.get(t.indexOf(label) + 1);
    }

    @Test
    public void preferenceRowsChangeTheirSettingAndPremiumRowsStayLocked() throws Exception {
        open("Preferences");
        // Each tap changes its setting: notifications turn on, the lost-signal alert becomes 2,
        // the app colour becomes 2, and "+" raises the first day to 2.
        tap(app.getString(R.string.settingsNotification1));
        assertTrue(prefs.getBoolean("UseNotifications", false));
        assertEquals(app.getString(R.string.settingsNotificationE), valueOf(app.getString(R.string.settingsNotification1)));
        tap(app.getString(R.string.LostSignalAlert));
        assertEquals(2, prefs.getInt("LostSignalAlert", 0));
        assertEquals(app.getString(R.string.LostSignalAlert2), valueOf(app.getString(R.string.LostSignalAlert)));
        tap(app.getString(R.string.PrefAppColor));
        assertEquals(2, prefs.getInt("PrefAppColor", 0));
        tap("+");
        assertEquals(2, prefs.getInt("firstDayForStatistic", 0));
        // With nothing bought, the unlock row is shown and the multi-colour graph row is absent.
        assertTrue(texts().contains(app.getString(R.string.SharedUnlockPremium)));
        assertFalse(texts().contains(app.getString(R.string.PrefsGraphMultiColor)));
    }

    @Test
    public void helpTabShowsStatisticsHelp() throws Exception {
        open("Help");
        assertTrue(texts().contains(app.getString(R.string.StatsHelp2)));
    }

    @Test
    public void unlockPremiumEndsUnpaid() throws Exception {
        open("Preferences");
        tap(app.getString(R.string.SharedUnlockPremium));
        // restorePurchases runs after the unlock tap; with no purchase, both the peim flag and
        // purchased stay false.
        activity.restorePurchases();
        assertFalse(prefs.getBoolean("peim", false));
        assertFalse(activity.purchased);
    }
}
