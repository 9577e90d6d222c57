/*
 * Robolectric tests of SettingsActivity. The fields build a fresh activity and its default
 * preferences for each test, and the helpers read a TextView's text or text colour or click a view
 * by id. Each test clicks rows as a user would, then checks the stored preference, the row's text
 * and colours, the started picker or service, the statistics row count, and dialogs or toasts.
 */
package app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.service.NetworkService;

/** The six rows of the settings screen, clicked as a user does, and only those shown. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit makes a new instance for each test, so these initialisers give every test its own
     * activity, already through create, start, resume and visible.
     */
    private final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void rowsOfTheSharedLayoutThatItDoesNotFillAreHidden() {
        // Rows of the shared layout that this screen does not fill must stay GONE, while
        // llLostSignal is shown.
        for (int row : new int[]{R.id.llColorScheme, R.id.llNotification, R.id.llInformationLevel, R.id.llUseTextInsteadIcon,
                R.id.llShowCurrentNetworkSettings, R.id.llShowStatusMobileData, R.id.llChangeColor, R.id.llIconWidgetColor, R.id.llWidgetText}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLostSignal).getVisibility());
    }

    @Test
    public void lostSignalRowTogglesAlertAndRingtoneRowColours() {
        // While the alert is at 1, its starting value, the ringtone row text is grey.
        int grey = activity.getResources().getColor(R.color.materialPrimaryColorGrey600);
        assertEquals(grey, color(R.id.tvLostSignalRingtone2));
        // A click moves LostSignalAlert from 1 to 2, shows LostSignalAlert2 and switches the
        // ringtone row to the light text colour.
        click(R.id.llLostSignal);
        assertEquals(2, prefs.getInt("LostSignalAlert", 1));
        assertEquals(activity.getString(R.string.LostSignalAlert2), text(R.id.tvLostSignal2));
        assertEquals(activity.getResources().getColor(R.color.androidWhiteTextLight), color(R.id.tvLostSignalRingtone2));
        // A second click returns the value to 1 and greys the ringtone row again; the fallback 2
        // in the check proves the value was written.
        click(R.id.llLostSignal);
        assertEquals(1, prefs.getInt("LostSignalAlert", 2));
        assertEquals(activity.getString(R.string.LostSignalAlert1), text(R.id.tvLostSignal2));
        assertEquals(grey, color(R.id.tvLostSignalRingtone1));
    }

    @Test
    public void ringtoneRowStoresPickedSound() {
        // The ringtone row starts the system ringtone picker with request code 2; receiveResult
        // hands an OK result back to the activity.
        click(R.id.llLostSignalRingtone);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(2, picker.requestCode);
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        // The picked URI is kept in its string form.
        assertEquals(picked.toString(), prefs.getString("PrefsNotificationRingtoneLostSignal", ""));

        click(R.id.llLostSignalRingtone);
        // A cancelled pick with no data intent leaves the stored URI unchanged.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(picked.toString(), prefs.getString("PrefsNotificationRingtoneLostSignal", ""));
    }

    @Test
    public void lockScreenRowFlipsPrefAndRestartsNetworkService() {
        // One click flips the lock-screen flag from its false default to true; the key is the same
        // string as PrefKeys.SHOW_ON_LOCK_SCREEN.
        click(R.id.llLockScreen);
        assertTrue(prefs.getBoolean("StusweyucaXu", false));
        assertEquals(activity.getString(R.string.preference_show_on_lock_screen_A), text(R.id.tvLockScreen2));
        // The click must also start NetworkService.
        assertEquals(NetworkService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void multiColorRowFlipsPref() {
        // One click sets PrefsGraphMultiColor and shows the PrefsGraphMultiColorE text.
        click(R.id.llPrefsGraphMultiColor);
        assertTrue(prefs.getBoolean("PrefsGraphMultiColor", false));
        assertEquals(activity.getString(R.string.PrefsGraphMultiColorE), text(R.id.tvPrefsGraphMultiColor2));
    }

    private int rows() {
        NetworkStatDatabase db = new NetworkStatDatabase(activity).openReadable();
        // try-with-resources closes the cursor first, then finally closes the database, even if
        // counting throws.
        try (Cursor cursor = db.queryAll()) {
            return cursor.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void resetRowEmptiesStatisticsOnlyOnOk() {
        NetworkStatDatabase db = new NetworkStatDatabase(activity).openWritable();
        // One statistics row of 600 s on type 13, so that a reset has something to delete.
        db.insertRecord(2026, 12, 12, 8, 0, 0, 13, 600, 50, 20);
        db.close();
        click(R.id.llStatisticResetNetwork);
        // The reset row opens a dialog; tv1 closes it without deleting, which leaves the one row.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, rows());
        click(R.id.llStatisticResetNetwork);
        dialog = ShadowDialog.getLatestDialog();
        // tv3 confirms: the dialog closes, the table ends up empty and the StatisticReset3 toast
        // shows.
        dialog.findViewById(R.id.tv3).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows());
        assertEquals(activity.getString(R.string.StatisticReset3), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstDayButtonsStayWithin1To28() {
        // At 1, btFirstDay1 goes no lower; btFirstDay2 raises the value to 2, and the row text
        // adds the day number after FirstDayForStatistic2.
        click(R.id.btFirstDay1);
        assertEquals(1, prefs.getInt("firstDayForStatistic", 1));
        click(R.id.btFirstDay2);
        assertEquals(2, prefs.getInt("firstDayForStatistic", 1));
        assertEquals(activity.getString(R.string.FirstDayForStatistic2) + " 2", text(R.id.tvFirstDay2));
        // commit writes at once, before the next activity is built, so that activity's setup sees
        // 28; its btFirstDay2 then leaves 28, the upper bound.
        prefs.edit().putInt("firstDayForStatistic", 28).commit();
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btFirstDay2).performClick();
        assertEquals(28, prefs.getInt("firstDayForStatistic", 1));
    }
}
