/*
 * Checks that each launch of MyActivityDataChangeDay finishes at once and moves the stored widget
 * period ("WidgetData") to the next enabled one, with the cycle set by the WidgetWeek and
 * WidgetMonthLast flags.
 */
package msd.n2g.n3g.ui.activity;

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
     * Runs one full launch, requires the activity to be finishing already, and returns the period
     * it stored, or -1 if it stored none.
     */
    private int tap(SharedPreferences prefs) {
        assertTrue(Robolectric.buildActivity(MyActivityDataChangeDay.class).setup().get().isFinishing());
        return prefs.getInt("WidgetData", -1);
    }

    @Test
    public void stepsThroughEnabledPeriods() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("WidgetWeek", true).putBoolean("WidgetMonthLast", true).commit();
        // With both flags on, the first tap from a fresh preference file gives 7, and the cycle
        // then goes 30, 60 and back to 1.
        assertEquals(7, tap(prefs));
        assertEquals(30, tap(prefs));
        assertEquals(60, tap(prefs));
        assertEquals(1, tap(prefs));
        // Week and last month off (the defaults): day goes straight to month and back.
        prefs.edit().putBoolean("WidgetWeek", false).putBoolean("WidgetMonthLast", false).commit();
        assertEquals(30, tap(prefs));
        assertEquals(1, tap(prefs));
    }
}
