/*
 * Each tap fully launches ActivityDataChangeDay, checks that it finished and reads back
 * "WidgetData", which is 1 when unset. The test walks the cycle of enabled periods: with the
 * defaults it goes 30 then 1. After week and last month are switched on and month off, it goes 7,
 * 60, 1.
 */
package msd.n2g.n3g.dev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityDataChangeDayTest {

    private int tap(SharedPreferences prefs) {
        assertTrue(Robolectric.setupActivity(ActivityDataChangeDay.class).isFinishing());
        return prefs.getInt("WidgetData", 1);
    }

    @Test
    public void stepsThroughTheEnabledPeriods() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Defaults: day and month on, week and last month off.
        assertEquals(30, tap(prefs));
        assertEquals(1, tap(prefs));
        // The stored value is 1 at this point, so the next enabled period is the week.
        prefs.edit().putBoolean("WidgetWeek", true).putBoolean("WidgetMonthLast", true).putBoolean("WidgetMonth", false).commit();
        assertEquals(7, tap(prefs));
        assertEquals(60, tap(prefs));
        assertEquals(1, tap(prefs));
    }
}
