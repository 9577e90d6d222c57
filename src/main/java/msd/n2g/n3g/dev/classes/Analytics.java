package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/** Error and event reporting of the dev screens: written to the log and to the crash reporter's log. */
public class Analytics {

    public static void logError(Context context, String where, String message) {
        Log.e(where, message);
        Crashlytics.log(where + ": " + message);
    }
}
