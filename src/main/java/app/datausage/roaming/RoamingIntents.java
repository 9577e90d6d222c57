/*
 * Builds the system data roaming settings intent with FLAG_ACTIVITY_NEW_TASK, so it can start from
 * a context that is not an activity. One method returns the intent; the other starts it at once.
 */
package app.datausage.roaming;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class RoamingIntents {
    public static Intent createRoamingIntent() {
        Intent networkIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return networkIntent;
    }

    public static void openRoamingSettings(Context context) {
        Intent networkIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        networkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(networkIntent);
    }

}
