/*
 * On every broadcast it receives, starts the per-app and network counting services unless the
 * Statistic preference is switched off. A missing preference counts as on.
 */
package msd.n2g.n3g.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.services.ServiceApp;
import msd.n2g.n3g.services.ServiceNetwork;

public class ReceiverShutDown extends BroadcastReceiver {

	ColorDefaults helper = new ColorDefaults();

	@Override
	public void onReceive(final Context context, final Intent intent) {

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Start the counting services when statistics are enabled
		if (prefs.getBoolean("Statistic", true) == true) {
        	// Any exception from starting a service is swallowed. If the first start throws, the
        	// second is never attempted and the broadcast still ends quietly.
        	try {
        		context.startService(new Intent(context, ServiceApp.class));
        		context.startService(new Intent(context, ServiceNetwork.class));
			} catch (Exception e) {
			}
		}
	}
}
