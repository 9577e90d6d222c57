/*
 * Launches ActivityOnOff for each function and checks that every run finishes. Function 4 flips
 * automatic sync both ways, 2 and 3 start the Wi-Fi and tether switch services, and 1 only shows
 * the Lollipop mobile-data toast on this SDK. The sync action must also be logged under the
 * "Tracker" tag. A shadowed run checks that pre-Lollipop mobile data that never changes is tried
 * only once.
 */
package msd.n2g.n3g.dev.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

@RunWith(RobolectricTestRunner.class)
public class ActivityOnOffTest {

    private Activity run(int function) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnOff.class).putExtra("function", function);
        Activity activity = Robolectric.buildActivity(ActivityOnOff.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    /**
     * Pops the oldest started service, so the calls must follow the order in which the runs
     * started the services.
     */
    private String startedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void eachFunctionSwitchesItsConnection() {
        // Sync starts off so that the first toggle has a known result.
        ContentResolver.setMasterSyncAutomatically(false);
        run(4);
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        run(4);
        assertTrue(!ContentResolver.getMasterSyncAutomatically());

        run(2);
        assertEquals(SwitchWifiService.class.getName(), startedService());
        run(3);
        assertEquals(SwitchTetherService.class.getName(), startedService());

        // Mobile data from Android 5 on needs root, which this device lacks.
        Activity activity = run(1);
        assertEquals(activity.getString(msd.n2g.n3g.R.string.LollipopMobileData), ShadowToast.getTextOfLatestToast());

        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.equals("On/Off: Sync")));
    }

    @Test
    @Config(shadows = StuckMobileData.class, instrumentedPackages = "app.datausage.classes")
    public void mobileDataThatNeverSwitchesBeforeLollipopGetsOneAttempt() {
        assertEquals(1, StuckMobileData.switchesBeforeLollipop(() -> run(1)));
    }
}
