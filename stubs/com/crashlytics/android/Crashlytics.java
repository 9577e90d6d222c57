package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash reporter (not served here): writes what it is given to the log.
 */
public class Crashlytics {
    /**
     * Only logs here; the real kit records a non-fatal report for upload.
     */
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logged exception", throwable);
    }

    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
