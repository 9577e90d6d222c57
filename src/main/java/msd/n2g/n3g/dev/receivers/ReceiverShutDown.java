/*
 * When the Statistic preference is on (true by default), this receiver starts ServiceApp and
 * ServiceNetwork so app traffic and network usage are collected at this broadcast. A failure to
 * start either service is ignored.
 */
package msd.n2g.n3g.dev.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import msd.n2g.n3g.dev.services.ServiceApp;
import msd.n2g.n3g.dev.services.ServiceNetwork;

public class ReceiverShutDown extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs.getBoolean("Statistic", true) == true) {
			try {

				// collect app usage
				Intent appIntent = new Intent(context, ServiceApp.class);
				// Both starts share one try, so if the first throws, the second is skipped.
				context.startService(appIntent);

				// collect network usage
				Intent stat = new Intent(context, ServiceNetwork.class);
				context.startService(stat);
				
			} catch (Exception e) {
			}
		}

	}

}
