/*
 * Clicks each row of the settings screen and checks both the label beside it and the stored
 * preference. It then builds the screen again to show that the rows are filled from the stored
 * values.
 */
package msd.n2g.n3g.dev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import msd.n2g.n3g.R;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    /**
     * Each test sets this before calling click, which looks up its views on it.
     */
    private ActivitySettings activity;

    /**
     * Clicks the row and returns the label's text as it reads after the click.
     */
    private String click(int row, int label) {
        activity.findViewById(row).performClick();
        return ((TextView) activity.findViewById(label)).getText().toString();
    }

    @Test
    public void rowsChangeTheirPreferenceAndShowIt() {
        activity = Robolectric.setupActivity(ActivitySettings.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Green is the default shown before any click.
        assertEquals(activity.getString(R.string.PrefAppColorGreen), ((TextView) activity.findViewById(R.id.tvColorScheme2)).getText().toString());

        // One click moves the colour scheme from green to blue, which is stored as 2.
        assertEquals(activity.getString(R.string.PrefAppColorBlue), click(R.id.llColorScheme, R.id.tvColorScheme2));
        assertEquals(2, prefs.getInt("PrefAppColor", 1));
        assertEquals(activity.getString(R.string.LostSignalAlert2), click(R.id.llLostSignal, R.id.tvLostSignal2));
        assertEquals(2, prefs.getInt("LostSignalAlert", 1));
        assertEquals(activity.getString(R.string.settingsNotificationE), click(R.id.llNotification, R.id.tvNotification2));
        assertTrue(prefs.getBoolean("UseNotifications", false));
        // For rows whose preference key is not checked here, the test only verifies that the label
        // changes with the click.
        assertEquals(activity.getString(R.string.settingsIU2), click(R.id.llInformationLevel, R.id.tvInformationLevel2));
        assertEquals(activity.getString(R.string.ShowStatusMobileDataD), click(R.id.llShowStatusMobileData, R.id.tvShowStatusMobileData2));
        assertEquals(activity.getString(R.string.settingsCC2), click(R.id.llChangeColor, R.id.tvChangeColor2));
        assertEquals(activity.getString(R.string.settingsWidgetTextD), click(R.id.llWidgetText, R.id.tvWidgetText2));
        assertEquals(activity.getString(R.string.PrefsGraphMultiColorE), click(R.id.llPrefsGraphMultiColor, R.id.tvPrefsGraphMultiColor2));
        // The first day steps from 1 to 2 and back to 1. A further press at 1 leaves it at 1, so
        // the lower bound holds, and the stored value of 1 confirms this.
        assertEquals(activity.getString(R.string.FirstDayForStatistic2) + " 2", click(R.id.btFirstDay2, R.id.tvFirstDay2));
        assertEquals(activity.getString(R.string.FirstDayForStatistic2) + " 1", click(R.id.btFirstDay1, R.id.tvFirstDay2));
        assertEquals(activity.getString(R.string.FirstDayForStatistic2) + " 1", click(R.id.btFirstDay1, R.id.tvFirstDay2));
        assertEquals(1, prefs.getInt("firstDayForStatistic", 0));

        // The rows are rebuilt from the stored values when the screen comes back.
        activity = Robolectric.setupActivity(ActivitySettings.class);
        assertEquals(activity.getString(R.string.PrefAppColorBlue), ((TextView) activity.findViewById(R.id.tvColorScheme2)).getText().toString());
        assertEquals(activity.getString(R.string.settingsCC2), ((TextView) activity.findViewById(R.id.tvChangeColor2)).getText().toString());
    }
}
