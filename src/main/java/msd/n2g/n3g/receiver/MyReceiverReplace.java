/*
 * Reschedules the app's alarms only when the received intent's data string contains this app's
 * package name. Broadcasts about other packages, or with a null intent or data, do nothing.
 */
package msd.n2g.n3g.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;

public class MyReceiverReplace extends BroadcastReceiver {

	@SuppressLint("UnsafeProtectedBroadcastReceiver")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getDataString() != null
				&& intent.getDataString().contains(context.getPackageName())) {
			AlarmScheduler.scheduleAlarms(context);
		}
	}

}
