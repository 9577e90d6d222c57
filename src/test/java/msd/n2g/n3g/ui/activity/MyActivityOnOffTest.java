/*
 * Launches MyActivityOnOff with each "function" extra and checks what it does: 2 starts
 * SwitchWifiService, 3 starts SwitchTetherService, 4 flips the master sync setting, and 1 shows
 * the mobile-data toast. Every launch must finish at once. A second test counts mobile-data switch
 * attempts through the StuckMobileData shadow.
 */
package msd.n2g.n3g.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.datausage.classes.StuckMobileData;
import msd.n2g.n3g.R;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

@RunWith(RobolectricTestRunner.class)
public class MyActivityOnOffTest {
    /**
     * Returns the finished activity; the effects of the launch are read afterwards from the
     * application's shadow, not from the activity.
     */
    private Activity start(int function) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivityOnOff.class).putExtra("function", function);
        Activity activity = Robolectric.buildActivity(MyActivityOnOff.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    /**
     * getNextStartedService takes the oldest recorded start off the list, so each call must follow
     * exactly one launch that starts a service.
     */
    private String nextService(Application app) {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void eachFunctionTogglesItsConnection() {
        Application app = RuntimeEnvironment.getApplication();
        start(2);
        assertEquals(SwitchWifiService.class.getName(), nextService(app));
        start(3);
        assertEquals(SwitchTetherService.class.getName(), nextService(app));
        // The current value is read first, so the check holds whichever way the setting starts.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        start(4);
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
        // API 35 without root: mobile data is not switched, a toast tells why.
        start(1);
        assertEquals(app.getString(R.string.LollipopMobileData), ShadowToast.getTextOfLatestToast());
        boolean tracked = false;
        // The check passes if any Tracker entry equals the Wi-Fi message, whichever launch above
        // wrote it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            tracked |= item.msg.equals("On/Off: Wi-Fi");
        }
        assertTrue(tracked);
    }

    @Test
    @Config(shadows = StuckMobileData.class, instrumentedPackages = "app.datausage.classes")
    public void mobileDataThatNeverSwitchesBeforeLollipopGetsOneAttempt() {
        // The shadow applies only to app.datausage.classes here; the lambda runs one launch with
        // function 1, and the helper's count must be exactly 1.
        assertEquals(1, StuckMobileData.switchesBeforeLollipop(() -> start(1)));
    }
}
