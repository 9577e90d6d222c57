/*
 * Sends the system shutdown broadcast twice and checks that MyServiceNetwork is started while the
 * "Statistic" preference is unset, and not started once it is stored as false.
 */
package msd.n2g.n3g.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import msd.n2g.n3g.service.MyServiceNetwork;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverShutDownTest {
    @Test
    public void shutdownStartsServiceOnlyWhileRecording() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // Broadcasts are delivered on the main looper, so it must run before the started services
        // are inspected.
        ShadowLooper.idleMainLooper();
        // No "Statistic" value has been stored yet, so the receiver is expected to treat recording
        // as on.
        assertTrue(started(app));

        // commit() writes synchronously, so the receiver sees false on the very next broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Statistic", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        ShadowLooper.idleMainLooper();
        assertFalse(started(app));
    }

    /** Other generations' shutdown receivers start their own services on the same broadcast. */
    private static boolean started(Application app) {
        boolean found = false;
        // getNextStartedService removes each intent it returns, so every call to started only sees
        // the services started since the previous call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            found |= MyServiceNetwork.class.getName().equals(i.getComponent().getClassName());
        }
        return found;
    }
}
