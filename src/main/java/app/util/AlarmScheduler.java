package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import msd.n2g.n3g.service.NetworkService;

/**
 * Starts NetworkService (or another generation's recorder) now and then every minute: each start command makes it
 * add up and save the time spent per network type.
 */
public class AlarmScheduler {
    /**
     * One minute in milliseconds.
     */
    static final long INTERVAL = 60 * 1000L;

    public static void scheduleAlarms(Context context) {
        scheduleAlarms(context, NetworkService.class);
    }

    public static void scheduleAlarms(Context context, Class<? extends Service> recorder) {
        // Request code 0 with flags 0 reuses the same PendingIntent per service, so scheduling again replaces only
        // that service's alarm.
        PendingIntent pending = PendingIntent.getService(context, 0, new Intent(context, recorder), 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager nothing is scheduled, and no error is raised.
        if (alarm != null) {
            // RTC does not wake the device, so runs wait until it is awake. Since Android 4.4
            // repeating alarms are inexact.
            alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), INTERVAL, pending);
        }
    }
}
