package msd.n2g.n3g.classes;

import android.content.Context;
import android.util.Log;

/**
 * Usage and error events of the screens (category, action); written to the log unless tracking is off.
 */
public class Tracker {
    public static final String CATEGORY_SCREEN = "Screen";
    public static final String SCREEN_FIRST = "Page 1";
    public static final String SCREEN_SECOND = "Page 2";
    public static final String SCREEN_THIRD = "Page 3";

    /**
     * Events are only logged; nothing is sent anywhere.
     */
    public static void sendEvent(Context context, String category, String action) {
        if (!DeviceHelper.isTrackingDisabled(context)) {
            Log.i("Tracker", category + ": " + action);
        }
    }
}
