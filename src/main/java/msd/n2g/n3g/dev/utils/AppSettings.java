package msd.n2g.n3g.dev.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.settings.PrefKeys;

/**
 * Keys and defaults of the speed meter and the statistics screens, and the speed report.
 */
public class AppSettings {

	public static final int NETWORK_TYPE_COUNT = 16;
	public static final int statusCount = 16;
	/**
	 * notify and cancel both use this id, so cancel removes the notification that notify posted.
	 */
	public static final int NOTIFICATION_SPEED = 4;

	public static final String idleFlagKey = "SpeedIdle";
	public static final String lastTotalRxKey = "SpeedLastTotalRx";
	public static final String lastTotalTxKey = "SpeedLastTotalTx";
	public static final String lastMobileRxKey = "SpeedLastMobileRx";
	public static final String lastMobileTxKey = "SpeedLastMobileTx";
	public static final String peakMobileKey = "SpeedPeakMobile";
	public static final String mobileRxKey = "SpeedMobileRx";
	public static final String mobileTxKey = "SpeedMobileTx";
	public static final String mobileTotalKey = "SpeedMobileTotal";
	public static final String peakWifiKey = "SpeedPeakWifi";
	public static final String wifiRxKey = "SpeedWifiRx";
	public static final String wifiTxKey = "SpeedWifiTx";
	public static final String wifiTotalKey = "SpeedWifiTotal";
	public static final String lastDateKey = "SpeedLastDate";

	/** Writes the defaults of a first run; themeColor is the colour of the current theme. */
	public static void applyDefaults(Context context, SharedPreferences.Editor editor, int themeColor) {
		editor.putBoolean(PrefKeys.speedMeterKey, true);
		editor.putInt("MenuStats", 1);
		editor.putInt("MenuData", 1);
		editor.putInt("MenuApp", 1);
		editor.putInt("statShow", 1);
		editor.putInt("dataShow", 1);
		editor.putInt("iconColor", themeColor);
		// commit writes synchronously, so the defaults are stored before this method returns.
		editor.commit();
	}

	/** Bytes as text: B, KB, MB or GB. */
	public static String formatBytes(long bytes) {
		// GB with two decimals: dividing by 10737418.24 gives hundredths of a GB, e.g. 1610612736
		// B gives 150, shown as "1.5 GB".
		if (bytes >= 1073741824L) {
			return Math.round(bytes / 10737418.24) / 100.0 + " GB";
		} else if (bytes >= 1048576) {
			// Tenths of a MB, one decimal: 1572864 B gives 15, shown as "1.5 MB".
			return Math.round(bytes / 104857.6) / 10.0 + " MB";
		} else if (bytes >= 1024) {
			// Integer division drops the remainder: 1536 B gives "1 KB".
			return bytes / 1024 + " KB";
		}
		// Negative values also end here, e.g. "-1 B".
		return bytes + " B";
	}

	/**
	 * Shows the speed of the last second and today's mobile and Wi-Fi traffic in the speed
	 * notification while the screen is on (notify). active false marks the meter idle (the idle
	 * flag is set and the notification removed) until traffic comes back.
	 */
	public static void updateSpeed(Context context, SharedPreferences prefs, long speed, long mobileToday, long wifiToday,
			long peakMobile, long peakWifi, boolean active, boolean notify) {
		// Stored on every call, true meaning idle. With active true and notify false, a
		// notification already posted is left as it is.
		prefs.edit().putBoolean(idleFlagKey, !active).commit();
		NotificationManager nm = ColorDefaults.manager(context);
		if (!active) {
			nm.cancel(NOTIFICATION_SPEED);
		} else if (notify) {
			String text = context.getString(R.string.SpeedMobile) + " " + formatBytes(mobileToday) + "  "
					+ context.getString(R.string.SpeedWifi) + " " + formatBytes(wifiToday);
			Notification n = new NotificationCompat.Builder(context, ColorDefaults.CHANNEL).setSmallIcon(R.drawable.notification_speed)
					.setContentTitle(formatBytes(speed) + "/s").setContentText(text).setOngoing(true).build();
			nm.notify(NOTIFICATION_SPEED, n);
		}
	}
}
