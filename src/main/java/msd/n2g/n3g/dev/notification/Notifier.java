package msd.n2g.n3g.dev.notification;

import android.content.Context;
import android.preference.PreferenceManager;

import app.util.NotificationHelper;

/**
 * The status notification of the dev screens, receivers and service; the app's NotificationHelper
 * posts it. One helper serves them all, so a lost-signal alert sounds once until the signal is back.
 */
public class Notifier {
	private static NotificationHelper helper;
	private static Context helperContext;

	/**
	 * Posts the notification for the current network; mode 1 is the plain status, the
	 * LostSignalAlert modes 2 and 3 warn that the signal is lost.
	 */
	public static synchronized void update(Context context, int mode) {
		if (helperContext != context.getApplicationContext()) {
			helperContext = context.getApplicationContext();
			helper = new NotificationHelper(helperContext);
		}
		boolean alertFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("StusweyucaXu", false);
		helper.updateNotifications(context, mode, alertFlag, true);
	}
}
