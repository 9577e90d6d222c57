/*
 * On each broadcast it receives, this receiver redraws the status notification in mode 1 and
 * refreshes the on/off widgets.
 */
package msd.n2g.n3g.dev.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.traffic.widget.classes.ColorDefaults;

public class ReceiverNetwork extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// update notification
		ColorDefaults.updateNotification(context, 1); 
		ColorDefaults.refreshOnOffWidgets(context);
		
	}
	
}
