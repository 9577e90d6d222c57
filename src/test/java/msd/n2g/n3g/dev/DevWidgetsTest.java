/*
 * Creates home-screen widgets through the ShadowAppWidgetManager, gets their rendered views, and
 * checks the texts, icons and the intent each click starts. storeToday is also used by
 * Activity08Test to seed the same day of traffic.
 */
package msd.n2g.n3g.dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowTrafficStats;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivityDataChangeDay;
import msd.n2g.n3g.dev.activities.ActivityOnOff;
import msd.n2g.n3g.database.DayUsageDb;

@RunWith(RobolectricTestRunner.class)
public class DevWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * createWidget makes a widget id and has the provider build its views; getViewFor returns them
     * inflated, so they can be read and clicked like normal views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Stores today's traffic: 1 MB sent and 2 MB received on LTE (type 13) of 2 MB and 4 MB in all. */
    static void storeToday(Context context) {
        // TrafficStats is made to report 4096 transmitted bytes in total before the rows are
        // written.
        ShadowTrafficStats.setTotalTxBytes(4096);
        Calendar c = Calendar.getInstance();
        DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE).open();
        // The first row puts 1 MB (1048576) and 2 MB (2097152) in the LTE row of type 13. The
        // second row, of type 0, puts 2 MB and 4 MB (4194304) in its later columns, which the doc
        // comment calls the totals.
        store.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 1048576, 2097152, 0, 0, false, 0, 13);
        store.insert(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 2097152, 4194304, false, 0, 0);
        store.close();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the next activity intent the app recorded, removing it from the
     * queue.
     */
    private Intent click(View view, int id) {
        view.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void data21ShowsTodayAndLimitRestWithoutPremium() {
        storeToday(app);
        View view = widgets.getViewFor(widgets.createWidget(WidgetData21Black.class, R.layout.widget_data_21_black));
        // The mobile 1 MB plus 2 MB shows as "3.0 MB", and the right-hand field reads "Premium"
        // because no premium state is stored.
        assertEquals("3.0 MB", text(view, R.id.tv2l));
        assertEquals("Premium", text(view, R.id.tv2r));
        assertEquals(Activity08.class.getName(), click(view, R.id.WidgetData21B).getComponent().getClassName());
    }

    @Test
    public void dataWidgetShowsStoredPeriodAndOpensPeriodChanger() {
        storeToday(app);
        // A stored period of 7 must give the "Week" label, and today's 3.0 MB falls inside that
        // week.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("WidgetData", 7).commit();
        View view = widgets.getViewFor(widgets.createWidget(WidgetDataWhite.class, R.layout.widget_data_white));
        assertEquals("Week", text(view, R.id.tv1));
        assertEquals("3.0 MB", text(view, R.id.tv2));
        assertEquals(ActivityDataChangeDay.class.getName(), click(view, R.id.Widget).getComponent().getClassName());
    }

    @Test
    public void toggleWidgetsShowStateAndOpenOnOffWithTheirFunction() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // WiFi is switched on before the widget is built, so the widget must pick the on icon;
        // getCreatedFromResId identifies which drawable resource was used.
        View view = widgets.getViewFor(widgets.createWidget(WidgetOfWifi.class, R.layout.widget_onoff_notext));
        ImageView icon = (ImageView) view.findViewById(R.id.iv);
        assertEquals(R.drawable.widget_of_wifi_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Intent intent = click(view, R.id.Widget);
        assertEquals(ActivityOnOff.class.getName(), intent.getComponent().getClassName());
        // The WiFi widget opens ActivityOnOff with function 2, and the tether widget with function
        // 3.
        assertEquals(2, intent.getIntExtra("function", 0));
        view = widgets.getViewFor(widgets.createWidget(WidgetOfWifiTether.class, R.layout.widget_onoff_notext));
        icon = (ImageView) view.findViewById(R.id.iv);
        // Tethering was never switched on, so its widget must show the off icon.
        assertEquals(R.drawable.widget_of_wifi_tether_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(3, click(view, R.id.Widget).getIntExtra("function", 0));
    }
}
