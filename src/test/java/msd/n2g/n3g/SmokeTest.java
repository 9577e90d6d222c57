/*
 * Checks that Robolectric starts the app with msd.n2g.n3g.app.App as its Application class.
 */
package msd.n2g.n3g;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertEquals("msd.n2g.n3g.app.App", RuntimeEnvironment.getApplication().getClass().getName());
    }
}
