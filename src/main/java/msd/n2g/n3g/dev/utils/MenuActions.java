/*
 * Starts ServiceSpeed only while the speed meter preference is on, which is the same key that the
 * first-run defaults set to true.
 */
package msd.n2g.n3g.dev.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import msd.n2g.n3g.dev.services.ServiceSpeed;
import msd.n2g.n3g.dev.settings.PrefKeys;

/**
 * Starts the speed meter when it is switched on.
 */
public class MenuActions {

	public static void start(Context context) {
		// A missing value counts as on, so on an install that has stored nothing the service still
		// starts.
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PrefKeys.speedMeterKey, true)) {
			context.startService(new Intent(context, ServiceSpeed.class));
		}
	}
}
