package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the screens report their starts and stops to analytics: not from a debuggable build.
 */
public class AppStateHelper {

	public static boolean isTrackingDisabled(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
