package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;

import app.ui.activity.MainActivity;
import msd.n2g.n3g.R;
import msd.n2g.n3g.network.NetworkTypeNames;

/**
 * Posts the ongoing status notification with the current network type (pref "status"), or, in a lost-signal
 * alert mode (pref "LostSignalAlert" other than 1), the lost-signal alert with the chosen ringtone. It stores
 * the drawable of the type's icon in pref "icon" for the widget.
 */
public class NotificationHelper {
    /**
     * Channel ids must match those given to the builder; on Android 8 and up, a notification on a
     * channel that was never created is not shown.
     */
    static final String CHANNEL_STATUS = "status";
    static final String CHANNEL_LOST_SIGNAL = "lostSignal";
    static final int ID_STATUS = 1;
    static final int ID_LOST_SIGNAL = 2;

    private final SharedPreferences prefs;
    /**
     * Kept per instance, so a new helper plays the ringtone again for an alert that is already on
     * screen.
     */
    private boolean alertShown = false;

    public NotificationHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Run this before the first updateNotifications. The app can't change the importance or sound
     * of an existing channel, so edits here only reach devices where the channel does not exist
     * yet.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_STATUS,
                    context.getString(R.string.NotificationChannelStatus), NotificationManager.IMPORTANCE_LOW));
            // The ringtone is played by updateNotifications, so the channel itself stays silent.
            NotificationChannel lostSignal = new NotificationChannel(CHANNEL_LOST_SIGNAL,
                    context.getString(R.string.NotificationChannelLostSignal), NotificationManager.IMPORTANCE_HIGH);
            lostSignal.setSound(null, null);
            manager.createNotificationChannel(lostSignal);
        }
    }

    /**
     * alertMode 1 shows the status; any other mode shows the lost-signal alert, sounding once until the
     * status returns. Not shown on the lock screen unless showOnLockScreen; below Lollipop, where there is no
     * lock-screen visibility, it drops to the lowest priority while the user is not present.
     */
    public void updateNotifications(Context ctx, int alertMode, boolean showOnLockScreen, boolean userPresent) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        NetworkTypeNames names = new NetworkTypeNames();
        int status = prefs.getInt("status", 0);
        int icon = iconFor(names.getGeneration(status));
        // Written on every call, in alert mode too, so the widget follows the network type.
        prefs.edit().putInt("icon", icon).apply();
        boolean alert = alertMode != 1;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx,
                alert ? CHANNEL_LOST_SIGNAL : CHANNEL_STATUS)
                .setSmallIcon(icon)
                .setContentTitle(alert ? ctx.getString(R.string.LostSignalTitle) : names.getName(status))
                .setContentText(ctx.getString(alert ? R.string.LostSignalText : R.string.NotificationText))
                .setContentIntent(PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), 0))
                .setOngoing(!alert)
                .setOnlyAlertOnce(true)
                .setVisibility(showOnLockScreen ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_SECRET)
                .setPriority(alert ? NotificationCompat.PRIORITY_HIGH
                        : showOnLockScreen || userPresent ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_MIN);
        // The alert is posted again on each call. setOnlyAlertOnce keeps it from alerting again,
        // and alertShown limits the ringtone to the first call.
        if (alert) {
            manager.notify(ID_LOST_SIGNAL, builder.build());
            if (!alertShown) {
                playRingtone(ctx);
            }
            alertShown = true;
        } else {
            // The alert is cancelled before the status is posted, so the return of the status
            // clears it.
            manager.cancel(ID_LOST_SIGNAL);
            manager.notify(ID_STATUS, builder.build());
            alertShown = false;
        }
    }

    /**
     * Any failure is logged, never thrown; the notification is already posted by then.
     */
    private void playRingtone(Context ctx) {
        try {
            String chosen = prefs.getString("PrefsNotificationRingtoneLostSignal", "");
            // An empty pref means the default notification sound.
            Uri uri = chosen.isEmpty() ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(chosen);
            Ringtone ringtone = RingtoneManager.getRingtone(ctx, uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * generation must not be null, as a switch on a null String throws; any other text gives
     * network_none.
     */
    public static int iconFor(String generation) {
        switch (generation) {
            case "2G":
                return R.drawable.network_2g;
            case "3G":
                return R.drawable.network_3g;
            case "4G":
                return R.drawable.network_4g;
            default:
                return R.drawable.network_none;
        }
    }
}
