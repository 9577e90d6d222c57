/*
 * On any broadcast it receives, reschedules the app's alarms and then all data-usage updates, in
 * that order, ignoring what the intent carries.
 */
package msd.n2g.n3g.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.datausage.classes.DataUsageUtils;
import app.util.AlarmScheduler;

public class MyReceiverNetwork extends BroadcastReceiver {

	@SuppressLint("UnsafeProtectedBroadcastReceiver")
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmScheduler.scheduleAlarms(context);
		DataUsageUtils.scheduleAllUpdates(context);
	}

}
