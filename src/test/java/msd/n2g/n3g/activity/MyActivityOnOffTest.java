/*
 * Launches the on/off activity with an int "function" extra and checks what each code does: 1
 * refuses mobile data without root, 2 and 3 start the WiFi and tether services, and 4 flips master
 * sync. A second test runs function 1 under the StuckMobileData shadow.
 */
package msd.n2g.n3g.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.datausage.classes.StuckMobileData;
import msd.n2g.n3g.R;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;

@RunWith(RobolectricTestRunner.class)
public class MyActivityOnOffTest {
    /**
     * setup() runs the activity through create, start and resume, so whatever the function does
     * happens before the activity is returned.
     */
    private MyActivityOnOff run(int function) {
        return Robolectric.buildActivity(MyActivityOnOff.class,
                new Intent().putExtra("function", function)).setup().get();
    }

    @Test
    public void functionsToggleTheirFeature() {
        Application app = RuntimeEnvironment.getApplication();
        // 1: mobile data from API 21 needs root, which this device has not
        assertTrue(run(1).isFinishing());
        // Function 1 must finish at once and leave the LollipopMobileData toast as the latest one.
        assertEquals(app.getString(R.string.LollipopMobileData), ShadowToast.getTextOfLatestToast());

        run(2);
        // getNextStartedService removes the intent it returns, so the check after run(3) sees only
        // the tether start.
        assertEquals(SwitchWifiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        run(3);
        assertEquals(SwitchTetherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The sync flag is read first so that the check holds whatever its starting value was.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        assertTrue(run(4).isFinishing());
        assertNotEquals(sync, ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    @Config(shadows = StuckMobileData.class, instrumentedPackages = "app.datausage.classes")
    public void mobileDataThatNeverSwitchesBeforeLollipopGetsOneAttempt() {
        // StuckMobileData.switchesBeforeLollipop is given a run of function 1, and the count it
        // returns must be exactly 1.
        assertEquals(1, StuckMobileData.switchesBeforeLollipop(() -> run(1)));
    }
}
