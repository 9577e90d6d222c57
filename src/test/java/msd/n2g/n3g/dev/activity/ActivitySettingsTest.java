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

    private ActivitySettings activity;

    private String click(int row, int label) {
        activity.findViewById(row).performClick();
        return ((TextView) activity.findViewById(label)).getText().toString();
    }

    @Test
    public void rowsChangeTheirPreferenceAndShowIt() {
        activity = Robolectric.setupActivity(ActivitySettings.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Green", ((TextView) activity.findViewById(R.id.tvColorScheme2)).getText().toString());

        assertEquals("Blue", click(R.id.llColorScheme, R.id.tvColorScheme2));
        assertEquals(2, prefs.getInt("PrefAppColor", 1));
        assertEquals("Sound alert", click(R.id.llLostSignal, R.id.tvLostSignal2));
        assertEquals(2, prefs.getInt("LostSignalAlert", 1));
        assertEquals("Notification enabled", click(R.id.llNotification, R.id.tvNotification2));
        assertTrue(prefs.getBoolean("UseNotifications", false));
        assertEquals("Network type and signal", click(R.id.llInformationLevel, R.id.tvInformationLevel2));
        assertEquals("Hidden", click(R.id.llShowStatusMobileData, R.id.tvShowStatusMobileData2));
        assertEquals("One colour", click(R.id.llChangeColor, R.id.tvChangeColor2));
        assertEquals("Text is hidden", click(R.id.llWidgetText, R.id.tvWidgetText2));
        assertEquals("Enabled", click(R.id.llPrefsGraphMultiColor, R.id.tvPrefsGraphMultiColor2));
        assertEquals("Day 2", click(R.id.btFirstDay2, R.id.tvFirstDay2));
        assertEquals("Day 1", click(R.id.btFirstDay1, R.id.tvFirstDay2));
        assertEquals("Day 1", click(R.id.btFirstDay1, R.id.tvFirstDay2));
        assertEquals(1, prefs.getInt("firstDayForStatistic", 0));

        // The rows are rebuilt from the stored values when the screen comes back.
        activity = Robolectric.setupActivity(ActivitySettings.class);
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.tvColorScheme2)).getText().toString());
        assertEquals("One colour", ((TextView) activity.findViewById(R.id.tvChangeColor2)).getText().toString());
    }
}
