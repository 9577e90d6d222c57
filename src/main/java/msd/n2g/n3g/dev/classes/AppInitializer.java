package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.content.SharedPreferences;

import msd.n2g.n3g.dev.utils.MenuActions;

/**
 * Arms the background work: the statistics alarm and the speed meter.
 */
public class AppInitializer {

	/**
	 * Each call reschedules the alarm, replacing the one set before.
	 */
	public static void initialize(Context context) {
		AlarmScheduler.schedule(context);
		MenuActions.start(context);
	}

	public static void init(Context context, SharedPreferences prefs, SharedPreferences.Editor editor) {
		// Does the same as initialize.
		initialize(context);
	}
}
