/*
 * Writes two fixed preference defaults, conditionally turns off the speed meter setting, and runs
 * cleanUp on two stores, opening and closing each around the call. It then initializes the app
 * helpers, refreshes the notification and starts the menu actions, all synchronously inside
 * onReceive.
 */
package msd.n2g.n3g.dev.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.dev.classes.AppInitializer;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.dev.settings.PrefKeys;
import msd.n2g.n3g.dev.utils.MenuActions;

/**
 * Receiver that writes default preferences and re-initializes the app's helpers.
 */
public class ReceiverStart extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Default preferences
        SharedPreferences.Editor myEditor = (PreferenceManager.getDefaultSharedPreferences(context)).edit();
        myEditor.putBoolean("Statistic", true);
        myEditor.putInt("PowerManagementRefreshData", 10);
        myEditor.commit();

        // With a default of true, the speed meter key is cleared only when firstSpeedMeter was
        // explicitly stored as false; the editor is reused after its earlier commit, so this
        // commits a second time.
        if (prefs.getBoolean("firstSpeedMeter", true) == false) {
            myEditor.putBoolean(PrefKeys.speedMeterKey, false).commit();
        }

        // Each store is closed right after cleanUp, so no handle outlives this receiver call.
        DayUsageDb helper = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
        helper.open();
        helper.cleanUp();
        helper.close();

        NetworkStatDatabase statsStore = new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE);
        statsStore.openWritable();
        statsStore.cleanUp();
        statsStore.close();

        AppInitializer.initialize(context);

        ColorDefaults.updateNotification(context, 1);

        MenuActions.start(context);

    }
}
