package msd.n2g.n3g.dev.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import msd.n2g.n3g.dev.classes.DataUsageHelper;

/**
 * Any network broadcast rebuilds the notification in its normal state (1).
 */
public class ReceiverNetwork extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// update notification
		DataUsageHelper.updateNotification(context, 1); 
		DataUsageHelper.refreshNotification(context);
		
	}
	
}
