package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric's kit loader (not served here): accepts the kits and writes the call to the log.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            // Kits are only named in the log, not initialised as in Fabric.
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName() + " started");
        }
    }
}
