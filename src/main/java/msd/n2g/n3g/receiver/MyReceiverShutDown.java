/*
 * Starts the network statistics service when a broadcast arrives, unless the "Statistic"
 * preference is off; a missing preference counts as on.
 */
package msd.n2g.n3g.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import msd.n2g.n3g.service.MyServiceNetwork;

public class MyReceiverShutDown
  extends BroadcastReceiver
{
  @Override
  @SuppressLint("UnsafeProtectedBroadcastReceiver")
  public void onReceive(Context context, Intent intent)
  {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    boolean record = prefs.getBoolean("Statistic", true);
    if (record) {
      // If the service is already running, this only delivers another start command, which forces
      // a state refresh there.
      context.startService(new Intent(context, MyServiceNetwork.class));
    }
  }
}
