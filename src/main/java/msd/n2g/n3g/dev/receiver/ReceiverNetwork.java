/*
 * Refreshes the notification at level 1 and reschedules every data-usage update whenever this
 * receiver gets a broadcast.
 */
package msd.n2g.n3g.dev.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;

public class ReceiverNetwork extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ColorDefaults.updateNotification(context, 1);
		DataUsageUtils.scheduleAllUpdates(context);
	}

}
