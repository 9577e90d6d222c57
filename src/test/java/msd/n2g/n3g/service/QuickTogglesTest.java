/*
 * Places each toggle widget through the shadow widget manager, clicks its root view and runs
 * OnOffActivity from the intent the click started. The activity reads the "function" extra,
 * finishes at once and logs an "Answers" event. Toggles that do their work in a service are
 * followed through runService, and refresh fires the alarm the toggle scheduled, so the widget
 * redraws with its new icon. The view field always holds the view of the widget placed last, and
 * icon reads from it. ApWifiManager stands in for the Wi-Fi service when a test needs the hotspot
 * calls.
 */
package msd.n2g.n3g.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ui.activity.OnOffActivity;
import org.robolectric.annotation.Config;
import app.datausage.classes.StuckMobileData;
import msd.n2g.n3g.R;
import msd.n2g.n3g.Widget;
import msd.n2g.n3g.WidgetOfData;
import msd.n2g.n3g.WidgetOfSync;
import msd.n2g.n3g.WidgetOfWifi;
import msd.n2g.n3g.WidgetOfWifiTether;

/** The four quick-toggle widgets and the network-type widget, tapped and run the way the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class QuickTogglesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Set by place and by the network-widget test; icon() reads it, so it must be set before
     * icon() is called.
     */
    private View view;

    /** A WifiManager with the hotspot calls that SDK 35 no longer has, as older phones answer them. */
    public static class ApWifiManager extends WifiManager {
        /**
         * setWifiApEnabled stores 13 when switched on and 11 when off; the fake starts at 11,
         * hotspot off.
         */
        int apState = 11;
        boolean wifi = true;
        /**
         * When true, setWifiApEnabled throws before touching apState, to exercise the tether
         * fallback.
         */
        boolean apFails = false;

        public ApWifiManager(Context context) {
            // The binder proxy answers 0 to every method returning int and null to every other
            // call, so the base WifiManager can be built without a real service.
            super(context, (IWifiManager) Proxy.newProxyInstance(IWifiManager.class.getClassLoader(),
                    new Class<?>[]{IWifiManager.class}, (p, m, a) -> m.getReturnType() == int.class ? 0 : null),
                    Looper.getMainLooper());
        }

        @Override public int getWifiApState() { return apState; }
        public boolean setWifiApEnabled(WifiConfiguration config, boolean on) {
            if (apFails) throw new IllegalStateException("no access point");
            apState = on ? 13 : 11;
            return true;
        }
        @Override public boolean isWifiEnabled() { return wifi; }
        @Override public boolean setWifiEnabled(boolean on) { wifi = on; return true; }
    }

    private int icon() {
        // Returns the resource id the widget's image was created from, which is how each icon is
        // compared with a drawable.
        return shadowOf(((ImageView) view.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
    }

    private static boolean logged(String event) {
        // Matches the end of the message only, so any text before the event name in the log line
        // is allowed.
        return ShadowLog.getLogsForTag("Answers").stream().anyMatch(l -> l.msg.endsWith(event));
    }

    /** Places the widget, taps it, runs OnOffActivity from the tap and checks its Answers event. */
    private OnOffActivity place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout, int function, String event) {
        // createWidget returns the new widget id; getViewFor inflates the RemoteViews for that id
        // into a real view that can be clicked.
        view = widgets.getViewFor(widgets.createWidget(provider, layout));
        view.findViewById(R.id.Widget).performClick();
        // The click's pending intent opens OnOffActivity; the "function" extra tells it which
        // toggle to run.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(function, tap.getIntExtra("function", 0));
        OnOffActivity activity = Robolectric.buildActivity(OnOffActivity.class, tap).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(logged(event));
        return activity;
    }

    /** Fires the widget refresh alarm that the toggle scheduled. */
    private void refresh() throws Exception {
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Service runService(Class<? extends Service> type) throws Exception {
        // Takes the service start queued by OnOffActivity and builds the service from that same
        // intent, so its extras reach onStartCommand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), start.getComponent().getClassName());
        Service service = Robolectric.buildService(type, start).create().startCommand(0, 1).get();
        // Waits up to 100 × 100 ms = 10 s for stopSelf, which allows the work to end after
        // onStartCommand returns; the next line fails if it never happens.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(100);
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void unknownFunctionLogsErrorAndCloses() {
        // Launched with no "function" extra, the activity still finishes and logs its error event.
        assertTrue(Robolectric.buildActivity(OnOffActivity.class).setup().get().isFinishing());
        assertTrue(logged("OnOffActivity Error"));
    }

    @Test
    @Config(shadows = StuckMobileData.class, instrumentedPackages = "app.datausage.classes")
    public void mobileDataThatNeverSwitchesBeforeLollipopGetsOneAttempt() {
        Intent data = new Intent(app, OnOffActivity.class).putExtra("function", 1);
        // StuckMobileData shadows the mobile-data switch so that it never takes effect; the
        // activity run inside must report exactly one switch and still finish.
        assertEquals(1, StuckMobileData.switchesBeforeLollipop(() ->
                assertTrue(Robolectric.buildActivity(OnOffActivity.class, data).setup().get().isFinishing())));
    }

    @Test
    public void dataWidgetWithoutRootShowsLollipopToast() {
        place(WidgetOfData.class, R.layout.widget_onoff_notext, 1, "OnOffActivity SwitchData");
        // Without root the data toggle keeps the off icon and explains itself in a toast instead.
        assertEquals(R.drawable.widget_of_data_off, icon());
        assertEquals(app.getString(R.string.LollipopMobileData), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiWidgetFlipsWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        place(WidgetOfWifi.class, R.layout.widget_onoff_notext, 2, "OnOffActivity SwitchWifi");
        // The icon still shows Wi-Fi on right after the tap; the change is made by
        // SwitchWifiService.
        assertEquals(R.drawable.widget_of_wifi_on, icon());
        runService(SwitchWifiService.class);
        assertFalse(wifi.isWifiEnabled());
        refresh();
        // Only after the refresh alarm fires does the widget redraw with the off icon.
        assertEquals(R.drawable.widget_of_wifi_off, icon());
    }

    @Test
    public void tetherWidgetSwitchesHotspotAndRestoresWifi() throws Exception {
        ApWifiManager wifi = new ApWifiManager(app);
        shadowOf(app).setSystemService(Context.WIFI_SERVICE, wifi);
        // ApWifiManager begins with the hotspot off and Wi-Fi on.
        place(WidgetOfWifiTether.class, R.layout.widget_onoff_notext, 3, "OnOffActivity SwitchWifiTether");
        assertEquals(R.drawable.widget_of_wifi_tether_off, icon());
        runService(SwitchTetherService.class);
        assertEquals(13, wifi.apState);
        assertFalse(wifi.wifi);
        // WifiBeforeTether records that Wi-Fi was on, so it can be switched back on when the
        // hotspot stops.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("WifiBeforeTether", false));
        refresh();
        assertEquals(R.drawable.widget_of_wifi_tether_on, icon());

        // Tapping the same view again turns the hotspot off.
        view.findViewById(R.id.Widget).performClick();
        Robolectric.buildActivity(OnOffActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        runService(SwitchTetherService.class);
        assertEquals(11, wifi.apState);
        // Wi-Fi comes back because WifiBeforeTether was true.
        assertTrue(wifi.wifi);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("WifiTetherEnabled", true));
    }

    @Test
    public void tetherThatFailsGivesWifiBack() throws Exception {
        ApWifiManager wifi = new ApWifiManager(app);
        wifi.apFails = true;
        shadowOf(app).setSystemService(Context.WIFI_SERVICE, wifi);
        place(WidgetOfWifiTether.class, R.layout.widget_onoff_notext, 3, "OnOffActivity SwitchWifiTether");
        runService(SwitchTetherService.class);
        // The throwing hotspot call leaves apState at 11, and Wi-Fi is switched back on rather
        // than left off.
        assertEquals(11, wifi.apState);
        assertTrue(wifi.wifi);
    }

    @Test
    public void syncWidgetFlipsMasterSync() throws Exception {
        ContentResolver.setMasterSyncAutomatically(true);
        place(WidgetOfSync.class, R.layout.widget_onoff_notext, 4, "OnOffActivity SwitchSync");
        assertEquals(R.drawable.widget_of_sync_on, icon());
        // The sync toggle runs without a service, so master sync is already off once place
        // returns, while the icon still shows on.
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        refresh();
        assertEquals(R.drawable.widget_of_sync_off, icon());
    }

    @Test
    public void networkWidgetShowsTypeAndOpensNetworkSettings() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Op");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("status", 13).putInt("icon", R.drawable.widget_of_data_on).commit();
        view = widgets.getViewFor(widgets.createWidget(Widget.class, R.layout.widget));
        // The label joins the operator name with the type name for status 13, LTE.
        assertEquals("Op LTE", ((TextView) view.findViewById(R.id.tv)).getText().toString());
        assertEquals(R.drawable.widget_of_data_on, icon());
        view.findViewById(R.id.Widget).performClick();
        // Clicking opens the phone app's mobile network settings screen.
        assertEquals(new ComponentName("com.android.phone", "com.android.phone.MobileNetworkSettings"),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
