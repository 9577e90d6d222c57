/*
 * Each time its broadcast arrives, this receiver resets the collection settings, prunes both usage
 * stores, schedules the alarm and redraws the notification.
 */
package msd.n2g.n3g.dev.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.dev.classes.AlarmScheduler;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;

public class ReceiverStartService extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// update prefs
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Statistic is forced on and committed before anything else, so later readers such as
		// ServiceNetwork see collection enabled.
		editor.putBoolean("Statistic", true);
		editor.putInt("PowerManagementRefreshData", 10);
		editor.commit();

		// clean db
		DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
		// Each store is closed right after cleanUp, so no connection stays open once the receiver
		// returns.
		store.open();
		store.cleanUp();
		store.close();
		
		NetworkStatDatabase statsStore = new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE);
		statsStore.openWritable();
		statsStore.cleanUp();
		statsStore.close();

		// schedule alarm
		AlarmScheduler.schedule(context);

		// update notification
		ColorDefaults.updateNotification(context, 1);
	}

}
