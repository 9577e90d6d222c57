package msd.n2g.n3g.dev.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import msd.n2g.n3g.dev.receivers.ReceiverShutDown;

/**
 * Repeats the collection of the traffic statistics every "PowerManagementRefreshData" minutes:
 * the alarm goes to ReceiverShutDown, which starts ServiceApp and ServiceNetwork.
 */
public class AlarmScheduler {

	public static void schedule(Context context) {
		int minutes = PreferenceManager.getDefaultSharedPreferences(context).getInt("PowerManagementRefreshData", 10);
		// Request code 140 with FLAG_UPDATE_CURRENT reuses one pending intent, so rescheduling
		// replaces the alarm instead of adding one.
		PendingIntent pending = PendingIntent.getBroadcast(context, 140, new Intent(context, ReceiverShutDown.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The default 10 minutes gives a first run 600000 ms from now and that interval after; RTC
		// does not wake the device.
		alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60000L * minutes, 60000L * minutes, pending);
	}
}
