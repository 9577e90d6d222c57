/*
 * Seeds app traffic for today and two years back, opens the applications list, and checks its
 * rows, the detail columns behind the header, the cell actions and the period switch. All rows are
 * found through ActivitySettingsTest.row after waitForList.
 */
package msd.n2g.n3g.dev.activities;

import static msd.n2g.n3g.dev.activities.ActivitySettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.AppUsageDb;

@RunWith(RobolectricTestRunner.class)
public class ActivityApplicationsTest {

	/**
	 * There is no polling: the load must finish within 300 ms of real time, then idling runs
	 * whatever the worker posted to the main looper.
	 */
	static void waitForList() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsAppTrafficOfThePeriod() throws Exception {
		int[] d = ColorDefaults.getCurrentDate();
		AppUsageDb apps = new AppUsageDb(RuntimeEnvironment.getApplication(), AppUsageDb.TRAFFIC_QUERY).open();
		apps.insert(d[0], d[1], d[2], d[6], false, "Browser", "10001", 3 * 1048576, 1048576, 0, 0);
		apps.insert(d[0], d[1], d[2], d[6], false, "Mail", "10002", 2048, 1024, 0, 0);
		// Browser totals 3 MB + 1 MB = 4.0 MB, Mail's 2048 + 1024 bytes shows as "3 KB", and Old,
		// two years back, falls outside the period and must not be listed.
		apps.insert(d[0] - 2, 1, 1, 1, false, "Old", "10003", 9999, 9999, 0, 0);
		apps.close();
		ActivityApplications activity = Robolectric.buildActivity(ActivityApplications.class).setup().get();
		waitForList();
		View root = activity.getWindow().getDecorView();
		View browser = row(root, "Browser");
		assertNotNull(browser);
		assertNotNull(row(root, "3 KB"));
		assertEquals(null, row(root, "Old"));
		// The total sits in tv4 of the same row, which is reached through the parent of the name
		// cell.
		assertEquals("4.0 MB", ((TextView) ((View) browser.getParent()).findViewById(R.id.tv4)).getText().toString());

		// the header switches to the rx / tx columns; their cells explain the units
		row(root, activity.getString(R.string.Name)).performClick();
		waitForList();
		assertTrue(activity.prefs.getBoolean("MenuAppDetail", false));
		row(root, "3.0 MB").performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.SizeInformation1)));
		row(root, "4.0 MB").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.DialogClearLog), shadowOf(dialog).getTitle().toString());

		// Switching to 365 days stores the period, and the list must still contain Mail.
		activity.findViewById(R.id.day365).performClick();
		waitForList();
		assertEquals(365, activity.prefs.getInt("MenuApp", 1));
		assertNotNull(row(root, "Mail"));
	}
}
