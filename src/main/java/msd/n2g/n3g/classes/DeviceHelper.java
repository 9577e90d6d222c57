package msd.n2g.n3g.classes;

import android.content.Context;
import android.provider.Settings;

/**
 * Device checks. Tracking is off on test devices (Firebase Test Lab marks them with "firebase.test.lab").
 */
public class DeviceHelper {
    /**
     * Only the exact text "true" turns tracking off. A missing setting or any exception leaves
     * tracking on.
     */
    public static boolean isTrackingDisabled(Context context) {
        try {
            return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
        } catch (Exception e) {
            return false;
        }
    }
}
