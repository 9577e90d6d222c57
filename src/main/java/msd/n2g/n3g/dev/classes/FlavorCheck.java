/*
 * Tests the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo, so it returns true only for
 * debuggable builds.
 */
package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class FlavorCheck {
	/**
	 * Debuggable builds are not tracked.
	 */
	public static boolean isTrackingDisabled(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
