package app.datausage.classes;

import android.content.Context;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Mobile data on a phone before Android 5 whose setting never changes: it always reads off, and a
 * second switch call in one run fails. Tests name it in @Config(shadows, instrumentedPackages).
 */
@Implements(DataUsageUtils.class)
public class StuckMobileData {
    /**
     * Static, so it lives across calls and tests; switchesBeforeLollipop resets it.
     */
    public static int switches;

    @Implementation
    protected static Boolean isMobileDataEnabled(Context context) {
        return false;
    }

    @Implementation
    protected static void setMobileDataEnabled(Context context, boolean enabled) {
        // Counts every call. The second call throws, so a start that switches twice fails.
        if (++switches > 1) {
            throw new IllegalStateException("switched again although the state never changes");
        }
    }

    /** Runs the given start on API 19 and gives the number of switch calls it made. */
    public static int switchesBeforeLollipop(Runnable start) {
        // The real SDK_INT is saved and restored in finally, so later tests see it even when start
        // throws.
        int sdk = Build.VERSION.SDK_INT;
        switches = 0;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            start.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        return switches;
    }
}
