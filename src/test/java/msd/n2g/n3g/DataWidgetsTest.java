/*
 * Robolectric tests of the home-screen data widgets and the LocalActivityOnOff switch activity.
 * Before each test, TrafficStats is shadowed and two DayUsageDb rows are written for today. Each
 * test then creates a widget through ShadowAppWidgetManager, reads the texts and images of the
 * inflated view and performs the tap a launcher would. It then checks what followed: the started
 * activity and whether it finished, stored preferences, toasts, services, broadcasts or the sync
 * setting.
 */
package msd.n2g.n3g;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

/** Generation B's home-screen widgets, placed and tapped the way the launcher does it. */
@RunWith(RobolectricTestRunner.class)
public class DataWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Today 3 MB of mobile traffic on LTE (and 5 MB in all). */
    @Before
    public void traffic() {
        // The shadow reports 2097152 bytes, that is 2 MB, as sent in total.
        ShadowTrafficStats.setTotalTxBytes(2097152);
        Calendar c = Calendar.getInstance();
        DayUsageDb db = new DayUsageDb(app);
        db.open();
        // Calendar.MONTH counts from 0, hence the +1.
        db.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 1048576, 2097152, 0, 0, false, 1, 13);
        db.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 2097152, 3145728, false, 1, 0);
        db.close();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void whiteWidgetShowsPeriodTrafficAndTapResetsPeriodWithoutPremium() {
        // WidgetData 30 is the period the widget labels MenuMonth; limitPercent 50 is stored along
        // with it.
        prefs.edit().putInt("WidgetData", 30).putInt("limitPercent", 50).commit();
        View view = widgets.getViewFor(widgets.createWidget(WidgetDataWhite.class, R.layout.widget_data_white));
        assertEquals(app.getString(R.string.MenuMonth), text(view, R.id.tv1));
        // Today's 1048576 + 2097152 bytes add up to 3145728, shown as 3.0MB; tv3 reads 0B, and
        // iv000 has no drawable.
        assertEquals("3.0MB", text(view, R.id.tv2));
        assertEquals("0B", text(view, R.id.tv3));
        assertNull(((ImageView) view.findViewById(R.id.iv000)).getDrawable());

        // The tap opens LocalActivityDataChangeDay, which finishes during setup; without premium
        // it puts WidgetData back to 1 and shows the FullVersionText toast.
        view.findViewById(R.id.Widget).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(LocalActivityDataChangeDay.class.getName(), tap.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(LocalActivityDataChangeDay.class, tap).setup().get().isFinishing());
        assertEquals(1, prefs.getInt("WidgetData", 0));
        assertEquals(app.getString(R.string.FullVersionText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whiteWidgetShowsNoRemainderForTheLastMonth() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the year back in January, so the row lands on day 1 of the previous
        // month.
        c.add(Calendar.MONTH, -1);
        DayUsageDb db = new DayUsageDb(app).open();
        db.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1, 1048576, 3145728, 0, 0, false, 1, 13);
        db.close();
        // 60 selects the previous month, labelled MenuMonthLast; its 1048576 + 3145728 bytes give
        // 4.0MB, and tv3 reads 0B.
        prefs.edit().putInt("WidgetData", 60).commit();
        View view = widgets.getViewFor(widgets.createWidget(WidgetDataWhite.class, R.layout.widget_data_white));
        assertEquals(app.getString(R.string.MenuMonthLast), text(view, R.id.tv1));
        assertEquals("4.0MB", text(view, R.id.tv2));
        assertEquals("0B", text(view, R.id.tv3));
    }

    @Test
    public void blackWidgetShowsTodayAndPremiumLabelAndOpensMainScreen() {
        // The black widget shows today's 3.0MB and 0B on the left and the Premium label on the
        // right; its tap opens LocalActivities.
        View view = widgets.getViewFor(widgets.createWidget(WidgetData21Black.class, R.layout.widget_data_21_black));
        assertEquals("3.0MB", text(view, R.id.tv2l));
        assertEquals("0B", text(view, R.id.tv3l));
        assertEquals("Premium", text(view, R.id.tv2r));
        view.findViewById(R.id.WidgetData21B).performClick();
        assertEquals(LocalActivities.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onOffWidgetShowsDataStateAndTapRunsTheSwitch() {
        View view = widgets.getViewFor(widgets.createWidget(WidgetOnOff.class, R.layout.widget_onoff));
        // The widget reads OFF and shows the data_disabled drawable.
        assertEquals("OFF", text(view, R.id.tv));
        assertEquals(R.drawable.data_disabled,
                shadowOf(((ImageView) view.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        view.findViewById(R.id.Widget).performClick();
        // The tap carries function 1; LocalActivityOnOff runs the data switch and finishes during
        // setup.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(1, tap.getIntExtra("function", 0));
        assertTrue(Robolectric.buildActivity(LocalActivityOnOff.class, tap).setup().get().isFinishing());
        // The data switch ends by redrawing generation B's widgets.
        assertEquals(WidgetOnOff.class.getName(), shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());

        // The other functions of the same activity: Wi-Fi, hotspot, auto-sync.
        Robolectric.buildActivity(LocalActivityOnOff.class, new Intent().putExtra("function", 2)).setup();
        // Function 2 starts SwitchWifiService and function 3 starts SwitchTetherService.
        assertEquals(SwitchWifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildActivity(LocalActivityOnOff.class, new Intent().putExtra("function", 3)).setup();
        assertEquals(SwitchTetherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Auto-sync is switched on first, so that function 4 visibly turns it off.
        ContentResolver.setMasterSyncAutomatically(true);
        Robolectric.buildActivity(LocalActivityOnOff.class, new Intent().putExtra("function", 4)).setup();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }
}
