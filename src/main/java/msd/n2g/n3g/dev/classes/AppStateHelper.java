package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** State of the running app that decides whether screen tracking runs. */
public class AppStateHelper {

    /** True for a debuggable (developer) build, whose screens are not tracked. */
    public static boolean isActive(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
