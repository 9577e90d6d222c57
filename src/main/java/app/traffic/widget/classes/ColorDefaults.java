package app.traffic.widget.classes;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.R;
import msd.n2g.n3g.WidgetData21Black;
import msd.n2g.n3g.WidgetDataWhite;
import msd.n2g.n3g.WidgetOnOff;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.network.NetworkTypeNames;
import msd.n2g.n3g.services.ServiceApp;
import msd.n2g.n3g.services.ServiceNetwork;

/**
 * Generation B's helper: traffic sums for the widgets and the limit check, notifications,
 * widget refreshes and the service schedule.
 */
public class ColorDefaults {

	private static final String CHANNEL = "status";
	private static final int ID_STATUS = 1;
	private static final int ID_SIGNAL = 2;
	private static final int ID_LIMIT = 3;

	/** Colour index 1..5 (green, blue, purple, red, orange) used until one is chosen. */
	public Integer getDefaultAppColor(Context context) {
		return 1;
	}

	/** The chosen app colour, 1..5, which also colours the widgets' limit bars. */
	public int getColorIndex(Context context) {
		return prefs(context).getInt("PrefAppColor", getDefaultAppColor(context));
	}

	/**
	 * Mobile traffic {period in, period out, month in, month out}: the period as getPeriodRange
	 * gives it, the month from firstDay up to today.
	 */
	public float[] getStatisticValues(Context context, int period, int firstDay) {
		int[] p = getPeriodRange(period, firstDay);
		int[] m = getPeriodRange(30, firstDay);
		DayUsageDb db = new DayUsageDb(context);
		db.open();
		long[] pSum = db.sumRange(p[0], p[1]);
		long[] mSum = db.sumRange(m[0], m[1]);
		db.close();
		return new float[] { pSum[0], pSum[1], mSum[0], mSum[1] };
	}

	/**
	 * First and last day (yyyymmdd) of a period: 1 today, 7 this week, 30 this statistics month
	 * (from firstDay), 365 this year, any other the statistics month before this one.
	 */
	public int[] getPeriodRange(int period, int firstDay) {
		Calendar now = Calendar.getInstance();
		Calendar monthStart = (Calendar) now.clone();
		if (now.get(Calendar.DAY_OF_MONTH) < firstDay) monthStart.add(Calendar.MONTH, -1);
		monthStart.set(Calendar.DAY_OF_MONTH, firstDay);
		Calendar from = (Calendar) now.clone();
		Calendar to = (Calendar) now.clone();
		if (period == 7) {
			from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
			if (from.after(now)) from.add(Calendar.DAY_OF_MONTH, -7);
		} else if (period == 30) {
			from = monthStart;
		} else if (period == 365) {
			from.set(Calendar.DAY_OF_YEAR, 1);
		} else if (period != 1) {
			to = (Calendar) monthStart.clone();
			to.add(Calendar.DAY_OF_MONTH, -1);
			from = (Calendar) monthStart.clone();
			from.add(Calendar.MONTH, -1);
		}
		return new int[] { dayKey(from), dayKey(to) };
	}

	/** {year, month 1-12, day, hour, minute, second, week of year} of now. */
	public int[] getCurrentDate() {
		Calendar c = Calendar.getInstance();
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.WEEK_OF_YEAR) };
	}

	/** Label of a bar graph type: 0 all traffic, 1 mobile, 2 Wi-Fi. */
	public String getGraphTypeLabel(Context context, int type) {
		return context.getString(type == 1 ? R.string.DataMobile : type == 2 ? R.string.DataWiFi : R.string.DataTotal);
	}

	/** {width, height} in pixels of a graph: the screen width and three quarters of it. */
	public static int[] getGraphSize(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return new int[] { width, width * 3 / 4 };
	}

	// The colours of the colour dialog's swatches (ARGB).
	public int i(Context context) { return 0xFF999999; } // grey
	public int e(Context context) { return 0xFF0099CC; } // blue2
	public int a(Context context) { return 0xFF669900; } // green2
	public int b(Context context) { return 0xFF99CC00; } // green1
	public int d(Context context) { return 0xFFFFBB33; } // orange1
	public int h(Context context) { return 0xFFAA66CC; } // purple1
	public int g(Context context) { return 0xFFFF4444; } // red1
	public int f(Context context) { return 0xFFFFFF44; } // yellow1

	/** First start: schedules the counting services. */
	public void initFirstStart(Context context) {
		refreshData(context);
	}

	/** Whether a service of this app whose class name ends in "." + name is running. */
	public boolean isServiceRunning(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().endsWith("." + name)) return true;
		}
		return false;
	}

	/** Applies changed preferences to the widgets (on leaving the screen). */
	public void storePrefs(Context context) {
		refreshWidgets(context);
	}

	/** Applies changed preferences to the service schedule and the notification. */
	public void storeState(Context context) {
		refreshData(context);
		refreshNotification(context);
	}

	private static int dayKey(Calendar c) {
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Bytes as "1.5GB", "2.5MB", "10KB" or "500B". */
	public String formatBytes(float bytes) {
		if (bytes > 1024 * 1024 * 1024) return DataUsageUtils.roundFloat(bytes / 1024f / 1024f / 1024f, 1) + "GB";
		if (bytes > 1024 * 1024) return DataUsageUtils.roundFloat(bytes / 1024f / 1024f, 1) + "MB";
		if (bytes > 1024) return (long) DataUsageUtils.roundFloat(bytes / 1024f, 0) + "KB";
		return (long) bytes + "B";
	}

	public boolean isDataConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Redraws generation B's widgets (each redraws on any broadcast it gets). */
	public void refreshWidgets(Context context) {
		context.sendBroadcast(new Intent(context, WidgetOnOff.class));
		context.sendBroadcast(new Intent(context, WidgetDataWhite.class));
		context.sendBroadcast(new Intent(context, WidgetData21Black.class));
	}

	/** After a data switch (mode 1): shows the new state in the widgets and the notification. */
	public void setDataMode(Context context, int mode) {
		refreshWidgets(context);
		refreshNotification(context);
	}

	public void startNetworkService(Context context) {
		context.startService(new Intent(context, ServiceNetwork.class));
	}

	/**
	 * Schedules the counting services: ServiceNetwork every PowerManagementRefreshData minutes and
	 * ServiceApp every PowerManagementRefreshApp minutes, while statistics are on.
	 */
	public void refreshData(Context context) {
		SharedPreferences prefs = prefs(context);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent network = PendingIntent.getService(context, 0, new Intent(context, ServiceNetwork.class), 0);
		PendingIntent app = PendingIntent.getService(context, 1, new Intent(context, ServiceApp.class), 0);
		alarm.cancel(network);
		alarm.cancel(app);
		if (prefs.getBoolean("Statistic", true)) {
			long dataMinutes = prefs.getInt("PowerManagementRefreshData", 10) * 60000L;
			long appMinutes = prefs.getInt("PowerManagementRefreshApp", 240) * 60000L;
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), dataMinutes, network);
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), appMinutes, app);
		}
	}

	/** Level 1 clears the lost-signal alert; 2 posts it with the chosen ringtone, 3 also vibrates. */
	public void setSignalAlert(Context context, int level) {
		if (level == 1) {
			manager(context).cancel(ID_SIGNAL);
			return;
		}
		String sound = prefs(context).getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
		NotificationCompat.Builder b = builder(context, context.getString(R.string.LostSignalAlert))
				.setContentText(context.getString(R.string.LostSignalText)).setSound(Uri.parse(sound));
		if (level == 3) b.setVibrate(new long[] { 0, 500, 250, 500 });
		manager(context).notify(ID_SIGNAL, b.build());
	}

	/**
	 * Stores "limitPercent", the share of the data limit (PrefLimitValue in PrefLimitUnits per
	 * PrefLimitInterval) used so far, and warns once it is reached when the limit type is "warn".
	 */
	public void checkUsageLimits(Context context) {
		SharedPreferences prefs = prefs(context);
		float limit;
		try {
			limit = Float.parseFloat(prefs.getString("PrefLimitValue", "0"));
		} catch (NumberFormatException e) {
			limit = 0;
		}
		for (int u = prefs.getInt("PrefLimitUnits", 1); u >= 0; u--) limit *= 1024;
		int interval = prefs.getInt("PrefLimitInterval", 1);
		int percent = 0;
		if (limit > 0) {
			float[] used = getStatisticValues(context, interval == 3 ? 1 : interval == 2 ? 7 : 30,
					prefs.getInt("firstDayForStatistic", 1));
			percent = (int) ((used[0] + used[1]) * 100 / limit);
		}
		prefs.edit().putInt("limitPercent", percent).commit();
		if (percent >= 100 && !prefs.getBoolean("PrefLimitType", true)) {
			String sound = prefs.getString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
			manager(context).notify(ID_LIMIT, builder(context, context.getString(R.string.PrefLimit))
					.setContentText(percent + "%").setSound(Uri.parse(sound)).build());
		}
	}

	/**
	 * With "UseNotifications" shows the current network type (pref "status") in the status bar
	 * and stores its icon under "icon"; otherwise removes it.
	 */
	public void refreshNotification(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.getBoolean("UseNotifications", false)) {
			manager(context).cancel(ID_STATUS);
			return;
		}
		String name = new NetworkTypeNames().getName(prefs.getInt("status", 0));
		if (prefs.getBoolean("ShowStatusMobileData", true)) {
			name += " | " + context.getString(DataUsageUtils.isMobileDataEnabled(context) ? R.string.WidgetOn : R.string.WidgetOff);
		}
		NotificationCompat.Builder b = prefs.getBoolean("UseTextInsteadIcon", false)
				? builder(context, name) : builder(context, context.getString(R.string.app_name)).setContentText(name);
		manager(context).notify(ID_STATUS, b.setOngoing(true).setOnlyAlertOnce(true).build());
		prefs.edit().putInt("icon", R.drawable.notification_network).commit();
	}

	private NotificationCompat.Builder builder(Context context, String title) {
		return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.notification_network)
				.setContentTitle(title).setOnlyAlertOnce(true);
	}

	private NotificationManager manager(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return nm;
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
