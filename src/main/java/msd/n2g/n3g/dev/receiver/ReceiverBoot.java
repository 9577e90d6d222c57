/*
 * Reschedules the app's alarms when its broadcast arrives: once through the general scheduler call
 * and once for the network-statistics service.
 */
package msd.n2g.n3g.dev.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;
import msd.n2g.n3g.dev.service.ServiceNetwork;

public class ReceiverBoot extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmScheduler.scheduleAlarms(context);
		AlarmScheduler.scheduleAlarms(context, ServiceNetwork.class);
	}
}
