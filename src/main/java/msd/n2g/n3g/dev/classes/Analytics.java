package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.util.Log;

/**
 * Errors of the dev screens and services, written to the log.
 */
public class Analytics {

	public static void logError(Context context, String where, String message) {
		// Logged as "where: message" under the tag Analytics.
		Log.e("Analytics", where + ": " + message);
	}
}
