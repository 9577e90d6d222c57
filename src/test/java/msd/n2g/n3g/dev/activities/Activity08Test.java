/*
 * Seeds today's network-time and traffic records, opens Activity08, and moves between its pages by
 * touching the top icons. Rows are found by their text with ActivitySettingsTest.row, and after
 * each switch waitForList gives the worker thread time and runs its posted result. The test also
 * checks the defaults of the first run and that the donation stays unpaid.
 */
package msd.n2g.n3g.dev.activities;

import static msd.n2g.n3g.dev.activities.ActivitySettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.dev.settings.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class Activity08Test {

	static void touch(View view) {
		// A single ACTION_UP at (0,0) is the whole touch; no ACTION_DOWN comes before it.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void pagesShowTheStoredStatistics() throws Exception {
		// d[0], d[1] and d[2] go where the other tests pass year, month and day, and d[6] fills
		// the column that follows.
		int[] d = ColorDefaults.getCurrentDate();
		NetworkStatDatabase times = new NetworkStatDatabase(RuntimeEnvironment.getApplication(), NetworkStatDatabase.POWER_STATS_STORE).openWritable();
		times.insertRecord(d[0], d[1], d[2], 10, 0, 0, 13, 3600, d[6], 20);
		// Two records of 3600 for type 13 and 1200 for type 3 give LTE 3600 / 4800 = 75.0%, which
		// is the row checked below.
		times.insertRecord(d[0], d[1], d[2], 11, 0, 0, 3, 1200, d[6], 10);
		times.close();
		DayUsageDb traffic = new DayUsageDb(RuntimeEnvironment.getApplication(), DayUsageDb.HOURLY_STATS_STORE).open();
		traffic.insert(d[0], d[1], d[2], 1048576, 5 * 1048576, 0, 0, false, d[6], 13);
		// The mobile row holds 1 MB + 5 MB = 6 MB and the second row 2 MB + 10 MB = 12 MB; the
		// data page must show both.
		traffic.insert(d[0], d[1], d[2], 0, 0, 2 * 1048576, 10 * 1048576, false, d[6], 0);
		traffic.close();

		Activity08 activity = Robolectric.buildActivity(Activity08.class).setup().get();
		ActivityApplicationsTest.waitForList();
		View root = activity.getWindow().getDecorView();
		// first run: the defaults are written once
		assertFalse(activity.prefs.getBoolean("firstSpeedMeter", true));
		assertTrue(activity.prefs.getBoolean(PrefKeys.speedMeterKey, false));
		assertNotNull(row(root, "75.0%"));

		touch(activity.findViewById(R.id.ivData));
		ActivityApplicationsTest.waitForList();
		assertEquals("Data", activity.prefs.getString("ContextMenu", ""));
		assertNotNull(row(root, "6.0 MB"));
		assertNotNull(row(root, "12.0 MB"));

		// The 365-day button stores 365 as the data period.
		activity.findViewById(R.id.day365).performClick();
		ActivityApplicationsTest.waitForList();
		assertEquals(365, activity.prefs.getInt("MenuData", 1));

		// the app page of the week lists the one app of the stored traffic
		AppUsageDb apps = new AppUsageDb(activity, AppUsageDb.TRAFFIC_QUERY).open();
		// The app row is stored while the activity is already open; the App page must find it when
		// it is touched, and MenuApp 7 puts today inside the period.
		apps.insert(d[0], d[1], d[2], d[6], false, "Browser", "10001", 3 * 1048576, 1048576, 0, 0);
		apps.close();
		activity.prefs.edit().putInt("MenuApp", 7).commit();
		touch(activity.findViewById(R.id.ivApp));
		ActivityApplicationsTest.waitForList();
		assertNotNull(row(root, "Browser"));

		// no Play Store: the donation stays unpaid and the moneybox stays
		touch(activity.findViewById(R.id.ivMoneybox));
		// Without the Play Store no donation is recorded and the moneybox row stays visible.
		assertFalse(activity.prefs.getBoolean("donation", false));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llMoneybox).getVisibility());
	}
}
