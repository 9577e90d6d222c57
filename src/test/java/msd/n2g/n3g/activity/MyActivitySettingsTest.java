/*
 * Clicks each row of the settings screen and checks both the default SharedPreferences value it
 * writes and the label it shows; a second test checks that cancelling the colour dialog throws
 * away the picks. The steps depend on their order: the InformationLevel click sets level 2 before
 * the change-colours dialog opens, and the test expects fourteen rows at that level.
 */
package msd.n2g.n3g.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import msd.n2g.n3g.R;
import msd.n2g.n3g.service.MyServiceNetwork;

@RunWith(RobolectricTestRunner.class)
public class MyActivitySettingsTest {
    @Test
    public void rowsChangeTheirPreferenceAndShowIt() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // setup() resumes the activity, so its rows exist and can be clicked.
        MyActivitySettings activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();

        // colour scheme cycles from the default green to blue
        activity.findViewById(R.id.llColorScheme).performClick();
        // One click from the default colour stores 2 and shows the blue label.
        assertEquals(2, prefs.getInt("PrefAppColor", 0));
        assertEquals(app.getString(R.string.PrefAppColorBlue), text(activity, R.id.tvColorScheme2));

        // lock screen: stored under the key the service reads, and the service restarted
        activity.findViewById(R.id.llLockScreen).performClick();
        // The key name is used exactly as it stands, and the service start the click queues is
        // consumed from the app shadow below.
        assertTrue(prefs.getBoolean("StusweyucaXu", false));
        assertEquals(app.getString(R.string.preference_show_on_lock_screen_A), text(activity, R.id.tvLockScreen2));
        assertEquals(MyServiceNetwork.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the switch rows each flip their own preference from its default
        Object[][] switches = {{R.id.llNotification, "UseNotifications", false}, {R.id.llUseTextInsteadIcon, "UseTextInsteadIcon", true},
                {R.id.llShowCurrentNetworkSettings, "ShowCurrentNetworkSettings", false},
                {R.id.llShowStatusMobileData, "ShowStatusMobileData", true}, {R.id.llWidgetText, "WidgetText", true},
                {R.id.llPrefsGraphMultiColor, "PrefsGraphMultiColor", false}};
        // Each row holds a view id, a preference key and its default. Reading the key with that
        // default means the assertion passes only if the click stored the opposite value, and the
        // key name serves as the failure message.
        for (Object[] row : switches) {
            activity.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1].toString(), !(Boolean) row[2], prefs.getBoolean((String) row[1], (Boolean) row[2]));
        }
        // InformationLevel goes from its default 1 to 2; the fourteen-row check further down
        // depends on this.
        activity.findViewById(R.id.llInformationLevel).performClick();
        assertEquals(2, prefs.getInt("InformationLevel", 1));
        // LostSignalAlert likewise goes from its default 1 to 2.
        activity.findViewById(R.id.llLostSignal).performClick();
        assertEquals(2, prefs.getInt("LostSignalAlert", 1));

        // first day stays within 1..28
        activity.findViewById(R.id.btFirstDay1).performClick();
        // From the default 1, btFirstDay1 leaves the value at 1 and btFirstDay2 moves it to 2.
        assertEquals(1, prefs.getInt("firstDayForStatistic", 1));
        activity.findViewById(R.id.btFirstDay2).performClick();
        assertEquals(2, prefs.getInt("firstDayForStatistic", 1));

        // icon and widget colour: the red swatch is stored at once
        activity.findViewById(R.id.llIconWidgetColor).performClick();
        // The swatch dialog is the latest one, and tapping ll_red1 stores 7 at once with no OK
        // step.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_red1).performClick();
        assertEquals(7, prefs.getInt("iconColor", 0));

        // change colours at information level 2: fourteen types; purple for GPRS, then OK stores it as own colours
        activity.findViewById(R.id.llChangeColor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's view is a ScrollView whose single child holds one row per network type.
        ViewGroup rows = (ViewGroup) ((ScrollView) shadowOf(colours).getView()).getChildAt(0);
        assertEquals(14, rows.getChildCount());
        // Tapping a row opens a swatch dialog that becomes the latest dialog; the colours dialog
        // was saved earlier so that its buttons can still be reached.
        rows.getChildAt(0).performClick();
        Dialog swatches = ShadowDialog.getLatestDialog();
        swatches.findViewById(R.id.ll_purple1).performClick();
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK button posted before the stored values are read: GPRS purple as
        // 6, and ChangeColor as 2.
        ShadowLooper.idleMainLooper();
        assertEquals(6, prefs.getInt("iconColorGPRS", 0));
        assertEquals(2, prefs.getInt("ChangeColor", 0));
        assertEquals(app.getString(R.string.settingsCC2), text(activity, R.id.tvChangeColor2));
    }

    @Test
    public void cancelInChangeColoursDropsThePicks() {
        // Each test starts with fresh preferences, so no pick from the first test carries over.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MyActivitySettings activity = Robolectric.buildActivity(MyActivitySettings.class).setup().get();
        activity.findViewById(R.id.llChangeColor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ScrollView) shadowOf(colours).getView()).getChildAt(0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_purple1).performClick();
        // The purple pick is made on the first row and then cancelled; idling runs anything the
        // cancel posted.
        colours.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the next apply anywhere must not store the cancelled pick
        activity.findViewById(R.id.llWidgetText).performClick();
        // Clicking WidgetText makes the activity write preferences again, which gives any leftover
        // pick a chance to be stored; iconColor2G must still be absent.
        assertFalse(prefs.contains("iconColor2G"));
    }

    /**
     * Reads the current label of a TextView by id.
     */
    private static String text(MyActivitySettings activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
