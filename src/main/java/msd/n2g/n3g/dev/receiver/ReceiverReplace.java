/*
 * Reschedules the app's alarms, including those for the network-statistics service, but only when
 * the broadcast's data names this app's own package.
 */
package msd.n2g.n3g.dev.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AlarmScheduler;
import msd.n2g.n3g.dev.service.ServiceNetwork;

public class ReceiverReplace extends BroadcastReceiver
{
   @Override
   public void onReceive(Context context, Intent intent)
   {
      // The data string is matched against this app's package name, so broadcasts about other
      // packages schedule nothing.
      if (intent.getDataString().contains(context.getPackageName()))
      {
         AlarmScheduler.scheduleAlarms(context);
         AlarmScheduler.scheduleAlarms(context, ServiceNetwork.class);
      }
   }
}
