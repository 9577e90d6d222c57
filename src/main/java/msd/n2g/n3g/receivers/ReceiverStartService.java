/*
 * On each broadcast, caps a refresh preference, trims the daily and hourly usage databases, then
 * refreshes data and widgets and sets the signal alert.
 */
package msd.n2g.n3g.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;
import app.widget.storage.NetworkStatDatabase;

public class ReceiverStartService extends BroadcastReceiver {

	ColorDefaults helper = new ColorDefaults();

	@Override
	public void onReceive(final Context context, final Intent intent) {

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
        // Values above 10 are written back as 10. A missing value reads as 10 and nothing is
        // written.
        if(prefs.getInt("PowerManagementRefreshData", 10) > 10)
        {
			prefsEditor.putInt("PowerManagementRefreshData", 10);
			prefsEditor.commit();
        }

		// Refresh
		final DayUsageDb day = new DayUsageDb(context);
		// Each database is opened just before cleanUp and closed right after, so no handle
		// outlives this receiver.
		day.open();
        day.cleanUp();
		day.close();

		// Refresh
		final NetworkStatDatabase hour = new NetworkStatDatabase(context, NetworkStatDatabase.HOUR_USAGE_DB);
		hour.openWritable();
        hour.cleanUp();
		hour.close();

        helper.refreshData(context);
        helper.refreshWidgets(context);
        
        // Level 1 is the same value ServiceNetwork passes whenever no lost-signal alert applies.
        helper.setSignalAlert(context, 1);
	}
}
