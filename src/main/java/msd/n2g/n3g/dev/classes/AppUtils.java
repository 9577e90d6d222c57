package msd.n2g.n3g.dev.classes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * App details for the per-app traffic lists.
 */
public class AppUtils {

	/**
	 * Opens the system's details screen of an app, given by its package or its label (the lists
	 * keep the label). newTask starts it in a task of its own. Errors go to the log under tag.
	 */
	public static void openAppDetails(Context context, String app, String tag, boolean newTask) {
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = app;
			// The first app whose label equals app wins; with no match, app is taken as the
			// package name itself.
			for (ApplicationInfo info : pm.getInstalledApplications(0)) {
				// Every installed app's label is loaded, so the scan grows with the number of
				// apps.
				if (app.equals(info.loadLabel(pm).toString())) {
					packageName = info.packageName;
					break;
				}
			}
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
			if (newTask) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, including no screen to open, is only logged as tag + ".AppDetails".
			Analytics.logError(context, tag + ".AppDetails", e.toString());
		}
	}
}
