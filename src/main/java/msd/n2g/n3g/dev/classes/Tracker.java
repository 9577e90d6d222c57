package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.util.Log;

/**
 * Usage events of the dev screens. There is no analytics service here, so events go to the log.
 */
public class Tracker {
	public static final String CATEGORY = "Page";
	public static final String PAGE_HOME = "Home";
	public static final String PAGE_STATS = "Statistic";
	public static final String PAGE_DATA = "Data";

	public static void trackEvent(Context context, String category, String action) {
		// Logged as "category: action", for example "Page: Home" from CATEGORY and PAGE_HOME.
		Log.i("Tracker", category + ": " + action);
	}
}
