/*
 * Resets the app's runtime state when its broadcast arrives. It forces statistics on, stores a
 * refresh value of 10, and turns the speed meter off once its first-run flag is cleared. It then
 * purges the statistics database, reschedules alarms, refreshes the notification and runs the
 * startup initializer.
 */
package msd.n2g.n3g.dev.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.AlarmScheduler;
import app.widget.storage.NetworkStatDatabase;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.dev.settings.PrefKeys;
import msd.n2g.n3g.dev.service.ServiceNetwork;
import msd.n2g.n3g.dev.startup.Initializer;

public class ReceiverStart extends BroadcastReceiver
{

   @Override
   public void onReceive(Context context, Intent intent)
   {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      editor.putBoolean("Statistic", true);
      editor.putInt("PowerManagementRefreshData", 10);
      editor.commit();
      // firstSpeedMeter defaults to true, so the speed meter is switched off only when that flag
      // was stored as false; the editor is reused, so a second commit is needed.
      if (!prefs.getBoolean("firstSpeedMeter", true))
      {
         editor.putBoolean(PrefKeys.speedMeterKey, false);
         editor.commit();
      }
      // A separate database object is opened, cleaned and closed here before any alarm is
      // scheduled.
      NetworkStatDatabase statsDatabase = new NetworkStatDatabase(context, NetworkStatDatabase.DEV_STATS_DATABASE);
      statsDatabase.openWritable();
      statsDatabase.cleanUp();
      statsDatabase.close();
      AlarmScheduler.scheduleAlarms(context);
      AlarmScheduler.scheduleAlarms(context, ServiceNetwork.class);
      ColorDefaults.updateNotification(context, 1);
      Initializer.start(context);
   }
}
