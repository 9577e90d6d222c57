/*
 * Starts the network-statistics service when a broadcast arrives, unless the user has turned
 * statistics collection off.
 */
package msd.n2g.n3g.dev.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import msd.n2g.n3g.dev.service.ServiceNetwork;

public class ReceiverShutDown extends BroadcastReceiver
{
   @Override
   public void onReceive(Context context, Intent intent)
   {
      // A missing "Statistic" key counts as enabled, which matches the default used by the service
      // itself.
      boolean usage = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Statistic", true);
      if (usage)
         context.startService(new Intent(context, ServiceNetwork.class));
   }
}
