package app.util;

import com.crashlytics.android.Crashlytics;

/**
 * Sends a caught exception to crash reporting together with the class and the place it came from.
 */
public class CrashReporter {
    public static void logError(String tag, String where, Exception e) {
        // The location line is logged first, so it goes with this exception's report.
        Crashlytics.log(tag + "." + where);
        Crashlytics.logException(e);
    }
}
