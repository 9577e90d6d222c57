package msd.n2g.n3g.dev.notification;

import android.content.Context;
import android.preference.PreferenceManager;

import app.util.NotificationHelper;

/**
 * The status notification of the dev screens, receivers and service; the app's NotificationHelper
 * posts it.
 */
public class Notifier {

	/**
	 * Posts the notification for the current network; mode 1 is the plain status, the
	 * LostSignalAlert modes 2 and 3 warn that the signal is lost.
	 */
	public static void update(Context context, int mode) {
		boolean alertFlag = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("StusweyucaXu", false);
		new NotificationHelper(context).updateNotifications(context, mode, alertFlag, true);
	}
}
