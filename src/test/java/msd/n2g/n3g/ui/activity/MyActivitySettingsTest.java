/*
 * Exercises MyActivitySettings through its rows and dialogs, checking both the summary text a row
 * shows after a click and the value stored in the default shared preferences. The first test
 * covers toggles, cycles, the first-day buttons and the ringtone picker result. The second covers
 * the colour dialogs and the statistics reset, and the third checks that cancelling the
 * network-colour dialog leaves no pick that a later apply could store. Each test assigns its own
 * activity to the shared field that the click helpers read, so calling a helper before that
 * assignment fails with a NullPointerException.
 */
package msd.n2g.n3g.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.service.MyServiceNetwork;

@RunWith(RobolectricTestRunner.class)
public class MyActivitySettingsTest {
    private MyActivitySettings activity;

    /**
     * Clicks a row and reads the summary right away, so the activity must update the summary
     * inside the click itself.
     */
    private String click(int row, int summary) {
        activity.findViewById(row).performClick();
        return ((TextView) activity.findViewById(summary)).getText().toString();
    }

    /**
     * Looks the id up in the given dialog rather than in the activity, so a click can reach a
     * dialog that is no longer the latest one.
     */
    private void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void rowsChangeTheirPreferences() {
        activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The expected summaries assume each preference starts from its default, which holds
        // because Robolectric gives each test a fresh preference file.
        assertEquals(activity.getString(R.string.settingsNotificationE), click(R.id.llNotification, R.id.tvNotification2));
        assertTrue(prefs.getBoolean("UseNotifications", false));
        assertEquals(activity.getString(R.string.preference_show_on_lock_screen_A), click(R.id.llLockScreen, R.id.tvLockScreen2));
        assertTrue(prefs.getBoolean("StusweyucaXu", false));
        // getNextStartedService returns the first service started by either of the two clicks
        // above.
        assertEquals(MyServiceNetwork.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Orange wraps round to green.
        prefs.edit().putInt("PrefAppColor", 5).commit();
        // Index 5 is stored, and one click gives index 1 with the green summary, so the cycle
        // wraps from 5 to 1, not to 0.
        assertEquals(activity.getString(R.string.PrefAppColorGreen), click(R.id.llColorScheme, R.id.tvColorScheme2));
        assertEquals(1, prefs.getInt("PrefAppColor", 0));
        assertEquals(activity.getString(R.string.settingsIU2), click(R.id.llInformationLevel, R.id.tvInformationLevel2));
        assertEquals(activity.getString(R.string.LostSignalAlert2), click(R.id.llLostSignal, R.id.tvLostSignal2));
        assertEquals(activity.getString(R.string.settingsWidgetTextD), click(R.id.llWidgetText, R.id.tvWidgetText2));
        assertEquals(activity.getString(R.string.PrefsGraphMultiColorE),
                click(R.id.llPrefsGraphMultiColor, R.id.tvPrefsGraphMultiColor2));
        assertEquals(activity.getString(R.string.CurrentNetworkSettingsE),
                click(R.id.llShowCurrentNetworkSettings, R.id.tvShowCurrentNetworkSettings2));
        assertEquals(activity.getString(R.string.ShowStatusMobileDataD),
                click(R.id.llShowStatusMobileData, R.id.tvShowStatusMobileData2));
        // A single click on the information-level row stored 2, and a single click on the
        // mobile-data status row cleared ShowStatusMobileData.
        assertEquals(2, prefs.getInt("InformationLevel", 1));
        assertFalse(prefs.getBoolean("ShowStatusMobileData", true));
        // First day: 1 is the lower bound.
        click(R.id.btFirstDay1, R.id.tvFirstDay2);
        // If the decrement had gone below 1, this increment would not reach 2, so this line also
        // checks the lower bound.
        assertEquals(activity.getString(R.string.FirstDayForStatistic2) + " 2", click(R.id.btFirstDay2, R.id.tvFirstDay2));
        assertEquals(2, prefs.getInt("firstDayForStatistic", 1));

        // The ringtone row opens the picker; its answer is stored.
        activity.findViewById(R.id.llLostSignalRingtone).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // receiveResult matches the picker intent to the request that started it and passes the
        // picked URI to the activity's onActivityResult.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
        assertEquals("content://media/internal/audio/media/7", prefs.getString("PrefsNotificationRingtoneLostSignal", ""));
        // A cancelled picker keeps it.
        activity.findViewById(R.id.llLostSignalRingtone).performClick();
        // A cancelled result with null data must neither clear nor overwrite the URI stored above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("content://media/internal/audio/media/7", prefs.getString("PrefsNotificationRingtoneLostSignal", ""));
    }

    @Test
    public void dialogsStoreColoursAndResetStatistics() {
        activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        activity.findViewById(R.id.llIconWidgetColor).performClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.ll_red1);
        // The red swatch in the icon-colour dialog stores index 7 under iconColor.
        assertEquals(7, prefs.getInt("iconColor", 0));

        // Network colours at level 1: the 2G row picks purple, OK stores it as custom colours.
        activity.findViewById(R.id.llChangeColor).performClick();
        // Kept in a variable because the purple picker opened next becomes the latest dialog,
        // while OK (tv3) must be clicked in this one.
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ViewGroup) colours.findViewById(R.id.viewGroupMiddle)).getChildAt(1).performClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.ll_purple1);
        clickIn(colours, R.id.tv3);
        // The defaults 8 and 1 differ from the expected 6 and 2, so a pick that was not stored
        // fails the check.
        assertEquals(6, prefs.getInt("iconColor2G", 8));
        assertEquals(2, prefs.getInt("ChangeColor", 1));

        // The reset empties this generation's file (MyServiceNetwork's), not the current version's.
        NetworkStatDatabase current = new NetworkStatDatabase(activity).openWritable();
        current.insertRecord(2026, 12, 1, 0, 0, 0, 13, 60, 48, 3);
        // The one-argument constructor and the STATS_DATABASE one open separate files. Each file
        // gets the same row, so the counts after the reset show which file was emptied.
        NetworkStatDatabase db = new NetworkStatDatabase(activity, NetworkStatDatabase.STATS_DATABASE);
        db.openWritable();
        db.insertRecord(2026, 12, 1, 0, 0, 0, 13, 60, 48, 3);
        db.close();
        activity.findViewById(R.id.llStatisticResetNetwork).performClick();
        // tv3 in the confirmation dialog confirms the reset.
        clickIn(ShadowDialog.getLatestDialog(), R.id.tv3);
        assertEquals(activity.getString(R.string.StatisticReset3), ShadowToast.getTextOfLatestToast());
        // Reopened to count rows after the reset; the cursor is closed before the database.
        db.openWritable();
        Cursor rows = db.queryAll();
        assertEquals(0, rows.getCount());
        rows.close();
        db.close();
        // The other file still holds its one row, so the reset left it alone.
        assertEquals(1, current.queryAll().getCount());
        current.close();
    }

    @Test
    public void cancelInChangeColoursDropsThePicks() {
        activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();
        activity.findViewById(R.id.llChangeColor).performClick();
        // Kept in a variable for the same reason as in the test above: the purple picker becomes
        // the latest dialog.
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ViewGroup) colours.findViewById(R.id.viewGroupMiddle)).getChildAt(1).performClick();
        clickIn(ShadowDialog.getLatestDialog(), R.id.ll_purple1);
        // Cancel: the rows hold tv1 views too.
        colours.findViewById(R.id.viewGroupBottom).findViewById(R.id.tv1).performClick();
        // The next apply anywhere must not store the cancelled pick.
        click(R.id.llWidgetText, R.id.tvWidgetText2);
        // The widget-text click stands for any later apply. If the cancelled purple pick were
        // still pending, it would show up here as an iconColor2G key.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("iconColor2G"));
    }
}
