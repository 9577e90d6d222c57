/*
 * Reschedules the app's alarms through AlarmScheduler whenever this receiver gets a broadcast,
 * without looking at the intent's action.
 */
package msd.n2g.n3g.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;

public class MyReceiverBoot extends BroadcastReceiver {

	@SuppressLint("UnsafeProtectedBroadcastReceiver")
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmScheduler.scheduleAlarms(context);
	}

}
