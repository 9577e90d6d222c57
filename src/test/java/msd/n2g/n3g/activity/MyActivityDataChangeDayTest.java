/*
 * Each launch of MyActivityDataChangeDay must finish at once and move the stored "WidgetData"
 * period to the next enabled one, wrapping round at the end.
 */
package msd.n2g.n3g.activity;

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
public class MyActivityDataChangeDayTest {
    /**
     * Builds a fresh activity, checks that it finished during setup, and returns the period it
     * stored, or -1 if the key is still unset.
     */
    private int tap(SharedPreferences prefs) {
        assertTrue(Robolectric.buildActivity(MyActivityDataChangeDay.class).setup().get().isFinishing());
        return prefs.getInt("WidgetData", -1);
    }

    @Test
    public void cyclesThroughEnabledPeriods() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // defaults: day and month on, week and month-from-first-day off
        assertEquals(30, tap(prefs));
        assertEquals(1, tap(prefs));
        // With week and month-from-last on and day off, the taps cycle 7, 30, 60 and then wrap
        // back to 7.
        prefs.edit().putBoolean("WidgetWeek", true).putBoolean("WidgetMonthLast", true).putBoolean("WidgetDay", false).apply();
        assertEquals(7, tap(prefs));
        assertEquals(30, tap(prefs));
        assertEquals(60, tap(prefs));
        assertEquals(7, tap(prefs));
    }
}
