/*
 * Launches ActivityDataChangeDay under Robolectric and checks the period it writes to the
 * "WidgetData" preference, which is read back through the shared default preferences field.
 * Without the "peim" flag, one launch finishes at once, forces the period to 1 and shows the
 * full-version toast. With the flag, each launch moves the stored period on to the next enabled
 * one.
 */
package msd.n2g.n3g.dev.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDataChangeDayTest {

	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void withoutFullVersionResetsToDay() {
		prefs.edit().putInt("WidgetData", 30).commit();
		assertTrue(Robolectric.buildActivity(ActivityDataChangeDay.class).create().get().isFinishing());
		assertEquals(1, prefs.getInt("WidgetData", 0));
		assertEquals(RuntimeEnvironment.getApplication().getString(msd.n2g.n3g.R.string.FullVersionText), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullVersionCyclesThroughEnabledPeriods() {
		prefs.edit().putBoolean("peim", true).putBoolean("WidgetMonthLast", true).commit();
		// Starting from the unset value, the launches must give 30, then 60 because
		// "WidgetMonthLast" is on, and then wrap back to 1.
		int[] expected = { 30, 60, 1 };
		for (int period : expected) {
			Robolectric.buildActivity(ActivityDataChangeDay.class).create();
			assertEquals(period, prefs.getInt("WidgetData", 0));
		}
	}
}
