/*
 * Seeds the traffic, app and network-time stores, opens Activity08, waits for its worker thread,
 * and reads the texts of its middle container. The stored "ContextMenu" value picks the page:
 * "Data" and "App" are set explicitly, and with nothing stored the network page shows.
 */
package msd.n2g.n3g.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivitySettings;
import msd.n2g.n3g.database.AppUsageDb;

@RunWith(RobolectricTestRunner.class)
public class Activity08Test {

    /** Runs the main looper until the page's worker thread has posted its result. */
    private static void await(Activity08 activity) throws InterruptedException {
        // Polls up to 100 times at 50 ms (about 5 s of real time), idling the main looper after
        // each sleep, and stops once bottomContainer has a child. It does not fail on timeout, so
        // a slow load shows up as a failing assertion later on.
        for (int i = 0; i < 100 && activity.bottomContainer.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // Collects the text of every TextView depth-first, including hidden ones.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Sends only an ACTION_UP at (0,0) with no ACTION_DOWN before it, so the tapped views must
        // act on that event alone.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void dataPageShowsStoredTrafficAndPurchaseStaysUnpaid() throws Exception {
        // storeToday stores 3 MB of mobile LTE traffic out of 6 MB in all for today.
        DevWidgetsTest.storeToday(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the activity reads "Data" when it is created.
        prefs.edit().putString("ContextMenu", "Data").commit();
        Activity08 activity = Robolectric.buildActivity(Activity08.class).setup().get();
        await(activity);
        List<String> shown = texts(activity.middleContainer, new ArrayList<String>());
        // Passing shown.toString() as the message lists every text when the check fails.
        assertTrue(shown.toString(), shown.contains("Mobile") && shown.contains("3.0 MB") && shown.contains("Mobile LTE"));
        // the pie's first slice is WiFi: all traffic less the mobile part, as its label says
        double[][] pie = ReflectionHelpers.getField(((ViewGroup) activity.bottomContainer.findViewById(R.id.graph)).getChildAt(0), "series");
        assertEquals(activity.totalDown + activity.totalUp - (activity.mobileUp + activity.mobileDown), pie[0][0], 0.01);
        assertTrue(pie[0][0] < activity.totalDown + activity.totalUp);

        activity.bottomContainer.findViewById(R.id.day7).performClick();
        // The 7-day button stores 7 as the data period.
        assertEquals(7, prefs.getInt("MenuData", 1));

        View moneybox = activity.topContainer.findViewById(R.id.llMoneybox);
        assertEquals(View.VISIBLE, moneybox.getVisibility());
        tap(activity.topContainer.findViewById(R.id.ivMoneybox));
        // With no Play Store the purchase stays unpaid, so "peim" stays false.
        assertFalse(prefs.getBoolean("peim", false));

        tap(activity.topContainer.findViewById(R.id.ivSettings));
        assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.topContainer.findViewById(R.id.ivShare));
        // Share starts a chooser rather than a named activity, so only its action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        tap(activity.topContainer.findViewById(R.id.ivNetwork));
        // The network icon switches the stored page to "Network".
        assertEquals("Network", prefs.getString("ContextMenu", ""));
    }

    @Test
    public void appPageListsTheOnlyAppOfTheWeek() throws Exception {
        Calendar c = Calendar.getInstance();
        AppUsageDb db = new AppUsageDb(RuntimeEnvironment.getApplication(), AppUsageDb.TRAFFIC_QUERY).open();
        // Calendar months start at 0, hence the +1. 3145728 bytes is 3 MB, and this page is
        // expected to write it as "3.0MB" with no space.
        db.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.WEEK_OF_YEAR), false,
                "Browser", "10001", 3145728, 1024, 0, 0);
        db.close();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ContextMenu", "App").putInt("MenuApp", 7).commit();
        Activity08 activity = Robolectric.buildActivity(Activity08.class).setup().get();
        await(activity);
        List<String> shown = texts(activity.middleContainer, new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Browser") && shown.contains("3.0MB"));
    }

    @Test
    public void networkPageShowsTimeAndSignalPerType() throws Exception {
        Calendar c = Calendar.getInstance();
        NetworkStatDatabase db = new NetworkStatDatabase(RuntimeEnvironment.getApplication(), NetworkStatDatabase.POWER_STATS_STORE).openWritable();
        // A single LTE (type 13) record for today; its 7200 must show as 2h and, since it is the
        // only record, as 100.0%.
        db.insertRecord(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 10, 0, 0, 13, 7200, 1, 31);
        db.close();
        Activity08 activity = Robolectric.buildActivity(Activity08.class).setup().get();
        await(activity);
        List<String> shown = texts(activity.middleContainer, new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("LTE") && shown.contains("2h") && shown.contains("100.0%"));
    }
}
