package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.util.Log;

/**
 * Errors and usage events of the dev screens and services, written to the log.
 */
public class Analytics {

	public static void logError(Context context, String where, String message) {
		Log.e("Analytics", where + ": " + message);
	}

	public static void track(Context context, String category, String action) {
		Log.i("Analytics", category + ": " + action);
	}
}
