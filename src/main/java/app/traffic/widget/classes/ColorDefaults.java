package app.traffic.widget.classes;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Calendar;

import app.datausage.classes.DataUsageUtils;
import app.util.NotificationHelper;
import msd.n2g.n3g.R;
import msd.n2g.n3g.WidgetData21Black;
import msd.n2g.n3g.WidgetDataWhite;
import msd.n2g.n3g.WidgetOnOff;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.dev.classes.Analytics;
import msd.n2g.n3g.global.PrefKeys;
import msd.n2g.n3g.network.NetworkTypeNames;
import msd.n2g.n3g.services.ServiceApp;
import msd.n2g.n3g.services.ServiceNetwork;

/**
 * The helper of LocalActivities and the dev screens: traffic sums for the widgets and the limit
 * check, notifications, widget refreshes and the service schedule. The dev screens' members
 * (traffic in MB, their own periods, widgets and notification) follow the LocalActivities ones.
 */
public class ColorDefaults {

	/**
	 * The older generations' own channels and ids, apart from the current version's "status", 1
	 * and 2: a silent one for the status, the silent alert and dev's speed meter (id 4), one that
	 * sounds for the others. The LocalActivities and dev limit warnings are one notification.
	 */
	public static final String CHANNEL = "statusOlder";
	private static final String CHANNEL_ALERT = "alertOlder";
	public static final int ID_STATUS = 5;
	public static final int ID_SIGNAL = 6;
	private static final int ID_LIMIT = 3;

	/** Colour index 1..5 (green, blue, purple, red, orange) used until one is chosen. */
	public static Integer getDefaultAppColor(Context context) {
		// Always 1, whatever the context, so an unset PrefAppColor reads as green.
		return 1;
	}

	/** The chosen app colour, 1..5, which also colours the widgets' limit bars. */
	public static int getColorIndex(Context context) {
		return prefs(context).getInt("PrefAppColor", getDefaultAppColor(context));
	}

	/**
	 * Mobile traffic {period in, period out, month in, month out}: the period as getPeriodRange
	 * gives it, the month the statistics month that holds the period (the last one for the last
	 * month), from the period's first day on where a week begins before it.
	 */
	public float[] getStatisticValues(Context context, int period, int firstDay) {
		int[] p = getPeriodRange(period, firstDay);
		int[] m = getPeriodRange(30, firstDay);
		// A period that ends before this statistics month starts (any period other than 1, 7, 30
		// or 365) is measured against the previous month.
		if (p[1] < m[0]) m = getPeriodRange(0, firstDay);
		// A week can begin in the previous statistics month. The month sum then starts at the
		// week's first day, so it is never smaller than the period's sum.
		m[0] = Math.min(m[0], p[0]);
		DayUsageDb db = new DayUsageDb(context);
		db.open();
		long[] pSum = db.sumRange(p[0], p[1]);
		long[] mSum = db.sumRange(m[0], m[1]);
		db.close();
		// The byte counts become floats, which keep about seven significant digits.
		return new float[] { pSum[0], pSum[1], mSum[0], mSum[1] };
	}

	/**
	 * First and last day (yyyymmdd) of a period: 1 today, 7 this week, 30 this statistics month
	 * (from firstDay), 365 this year, any other the statistics month before this one.
	 */
	public int[] getPeriodRange(int period, int firstDay) {
		Calendar now = Calendar.getInstance();
		Calendar monthStart = (Calendar) now.clone();
		// Before firstDay, the statistics month began last month. For example, with firstDay 15 on
		// the 10th, it starts on the 15th of last month.
		if (now.get(Calendar.DAY_OF_MONTH) < firstDay) monthStart.add(Calendar.MONTH, -1);
		// The Calendar is lenient, so a firstDay past the month's end rolls into the next month:
		// 31 in a 30-day month gives the 1st.
		monthStart.set(Calendar.DAY_OF_MONTH, firstDay);
		Calendar from = (Calendar) now.clone();
		Calendar to = (Calendar) now.clone();
		if (period == 7) {
			from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
			// If the week's first day comes out after now, stepping back 7 days keeps the range
			// starting on or before today.
			if (from.after(now)) from.add(Calendar.DAY_OF_MONTH, -7);
		} else if (period == 30) {
			from = monthStart;
		} else if (period == 365) {
			from.set(Calendar.DAY_OF_YEAR, 1);
		} else if (period != 1) {
			// For any other period, the range runs from one month before monthStart to the day
			// before it. For example, with firstDay 15 on the 20th, it is the 15th of last month
			// to the 14th of this month.
			to = (Calendar) monthStart.clone();
			to.add(Calendar.DAY_OF_MONTH, -1);
			from = (Calendar) monthStart.clone();
			from.add(Calendar.MONTH, -1);
		}
		// to is today in every case except the previous-month one.
		return new int[] { dayKey(from), dayKey(to) };
	}

	/** {year, month 1-12, day, hour, minute, second, week of year} of now. */
	public static int[] getCurrentDate() {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, hence the +1.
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
		// Integer division: a width of 1080 gives a height of 810.
		return new int[] { width, width * 3 / 4 };
	}

	// The colours of the colour dialog's swatches (ARGB).
	public int getGrey(Context context) { return 0xFF999999; }
	public int getBlue2(Context context) { return 0xFF0099CC; }
	public int getGreen2(Context context) { return 0xFF669900; }
	public int getGreen1(Context context) { return 0xFF99CC00; }
	public int getOrange1(Context context) { return 0xFFFFBB33; }
	public int getPurple1(Context context) { return 0xFFAA66CC; }
	public int getRed1(Context context) { return 0xFFFF4444; }
	public int getYellow1(Context context) { return 0xFFFFFF44; }

	/** First start: schedules the counting services. */
	public void initFirstStart(Context context) {
		refreshData(context);
	}

	/** Whether a service of this app whose class name ends in "." + name is running. */
	public boolean isServiceRunning(Context context, String name) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			// Only the suffix is compared, so a service of the same simple name in another package
			// also matches. Since Android 8, getRunningServices lists only the caller's own
			// services.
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
		// year*10000 + month*100 + day, so the keys sort in date order.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** Bytes as "1.5GB", "2.5MB", "10KB" or "500B". */
	public String formatBytes(float bytes) {
		// 1024*1024*1024 is 2^30 and still fits in an int. The tests are strict, so exactly
		// 1048576 bytes prints "1024KB".
		if (bytes > 1024 * 1024 * 1024) return DataUsageUtils.roundFloat(bytes / 1024f / 1024f / 1024f, 1) + "GB";
		if (bytes > 1024 * 1024) return DataUsageUtils.roundFloat(bytes / 1024f / 1024f, 1) + "MB";
		// KB is rounded to a whole number and cast to long, so no ".0" shows. MB and GB keep one
		// decimal.
		if (bytes > 1024) return (long) DataUsageUtils.roundFloat(bytes / 1024f, 0) + "KB";
		return (long) bytes + "B";
	}

	public boolean isDataConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a connected mobile network counts. Wi-Fi or no network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Redraws the LocalActivities widgets (each redraws on any broadcast it gets). */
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
		// The fixed request codes 0 and 1 keep the two PendingIntents distinct and stable, so the
		// cancels below remove any alarms set by an earlier call.
		PendingIntent network = PendingIntent.getService(context, 0, new Intent(context, ServiceNetwork.class), 0);
		PendingIntent app = PendingIntent.getService(context, 1, new Intent(context, ServiceApp.class), 0);
		alarm.cancel(network);
		alarm.cancel(app);
		if (prefs.getBoolean("Statistic", true)) {
			// Minutes become milliseconds as a long: 10 gives 600000, 240 gives 14400000.
			long dataMinutes = prefs.getInt("PowerManagementRefreshData", 10) * 60000L;
			long appMinutes = prefs.getInt("PowerManagementRefreshApp", 240) * 60000L;
			// The first run is now. RTC alarms do not wake the device.
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), dataMinutes, network);
			alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), appMinutes, app);
		}
	}

	/**
	 * Level 1 clears the lost-signal alert and refreshes the status; 2 posts the alert with the
	 * chosen ringtone, 3 posts it silently.
	 */
	public void setSignalAlert(Context context, int level) {
		if (level == 1) {
			manager(context).cancel(ID_SIGNAL);
			refreshNotification(context);
			return;
		}
		// The builder starts on the silent CHANNEL, so level 3, and any level other than 1 and 2,
		// posts without sound.
		NotificationCompat.Builder b = builder(context, context.getString(R.string.LostSignalAlert))
				.setContentText(context.getString(R.string.LostSignalText));
		if (level == 2) {
			String sound = prefs(context).getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
			// On Android 8 and later the channel decides the sound, so level 2 also moves to
			// CHANNEL_ALERT.
			b.setSound(Uri.parse(sound)).setChannelId(CHANNEL_ALERT);
		}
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
			// An unparsable value counts as 0, which means no limit and 0 percent.
			limit = Float.parseFloat(prefs.getString("PrefLimitValue", "0"));
		} catch (NumberFormatException e) {
			limit = 0;
		}
		// Multiplies by 1024 units+1 times: units 1 gives ×1048576 (MB to bytes), 2 gives GB to
		// bytes. A negative units value leaves the limit unchanged.
		for (int u = prefs.getInt("PrefLimitUnits", 1); u >= 0; u--) limit *= 1024;
		int interval = prefs.getInt("PrefLimitInterval", 1);
		int percent = 0;
		if (limit > 0) {
			// Interval 3 is a day, 2 a week, and anything else the statistics month.
			float[] used = getStatisticValues(context, interval == 3 ? 1 : interval == 2 ? 7 : 30,
					prefs.getInt("firstDayForStatistic", 1));
			// In plus out of the period. For example, 512 MB used of a 1 GB limit gives 50.
			percent = (int) ((used[0] + used[1]) * 100 / limit);
		}
		prefs.edit().putInt("limitPercent", percent).commit();
		// PrefLimitType false means warn. The warning is posted on every check at or above 100,
		// replacing the last one under ID_LIMIT. setOnlyAlertOnce keeps the updates from sounding
		// again.
		if (percent >= 100 && !prefs.getBoolean("PrefLimitType", true)) {
			String sound = prefs.getString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
			manager(context).notify(ID_LIMIT, builder(context, context.getString(R.string.PrefLimit))
					.setContentText(percent + "%").setSound(Uri.parse(sound)).setChannelId(CHANNEL_ALERT).build());
		}
	}

	/**
	 * With "UseNotifications" shows the current network (pref "status") in the status bar and
	 * stores its icon under "icon"; otherwise removes it. "InformationLevel" 1 shows the
	 * generation, 2 the type; "ShowStatusMobileData" adds whether mobile data is on;
	 * "UseTextInsteadIcon" puts that text in the title. The colour is "iconColor", or while
	 * "ChangeColor" is 2 the shown generation's or type's own ("iconColor4G", "iconColorLTE" …).
	 * With "ShowCurrentNetworkSettings" a tap opens the mobile network settings. Like the current
	 * version's, it shows on the lock screen only when that is chosen.
	 */
	public void refreshNotification(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.getBoolean("UseNotifications", false)) {
			manager(context).cancel(ID_STATUS);
			return;
		}
		NetworkTypeNames names = new NetworkTypeNames();
		int status = prefs.getInt("status", 0);
		String generation = names.getGeneration(status);
		// Any level other than 1 shows the type name.
		String shown = prefs.getInt("InformationLevel", 1) == 1 ? generation : names.getName(status);
		int color = prefs.getInt("ChangeColor", 1) == 2
				? prefs.getInt("iconColor" + shown, defaultColor(generation)) : prefs.getInt("iconColor", 0);
		String name = shown;
		if (prefs.getBoolean("ShowStatusMobileData", true)) {
			name += " | " + context.getString(DataUsageUtils.isMobileDataEnabled(context) ? R.string.WidgetOn : R.string.WidgetOff);
		}
		// The icon follows the generation even when the type name is shown.
		int icon = NotificationHelper.iconFor(generation);
		NotificationCompat.Builder b = prefs.getBoolean("UseTextInsteadIcon", false)
				? builder(context, name) : builder(context, context.getString(R.string.app_name)).setContentText(name);
		// This small icon replaces the builder's default. setOngoing stops the user from swiping
		// the notification away.
		b.setSmallIcon(icon).setColor(swatchColor(context, color)).setOngoing(true)
				.setVisibility(prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false) ? NotificationCompat.VISIBILITY_PUBLIC : NotificationCompat.VISIBILITY_SECRET);
		if (prefs.getBoolean("ShowCurrentNetworkSettings", false)) {
			b.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), 0));
		}
		manager(context).notify(ID_STATUS, b.build());
		// Stored after posting, so "icon" always names the icon in use.
		prefs.edit().putInt("icon", icon).commit();
	}

	/** The colour dialogs' Reset colours of a generation: 2G yellow, 3G green, 4G red, else grey. */
	private static int defaultColor(String generation) {
		// These are indices into swatchColor's table: 8 yellow, 3 green, 7 red, 0 grey.
		switch (generation) {
			case "2G":
				return 8;
			case "3G":
				return 3;
			case "4G":
				return 7;
			default:
				return 0;
		}
	}

	/**
	 * A stored colour: an index of the colour dialogs (0 grey, 2 blue, 3 green, 4 light green,
	 * 5 orange, 6 purple, 7 red, 8 yellow) or, as LocalActivities stores it, the colour itself.
	 */
	private int swatchColor(Context context, int stored) {
		// Position 1 also holds yellow. The positions must match the dialogs' indices 0..8.
		int[] swatches = { getGrey(context), getYellow1(context), getBlue2(context), getGreen2(context), getGreen1(context),
				getOrange1(context), getPurple1(context), getRed1(context), getYellow1(context) };
		// Values 0..8 are indices. Anything else passes through as the colour itself; an opaque
		// ARGB colour is a negative int, so it always does.
		return stored >= 0 && stored < swatches.length ? swatches[stored] : stored;
	}

	private NotificationCompat.Builder builder(Context context, String title) {
		// Every notification starts on the silent channel. setOnlyAlertOnce stops re-posts under
		// the same id from alerting again.
		return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(R.drawable.notification_network)
				.setContentTitle(title).setOnlyAlertOnce(true);
	}

	public static NotificationManager manager(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only CHANNEL is checked, but both channels are created together. Before Android 8 there
		// are no channels to create.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.settingsNotification1),
					NotificationManager.IMPORTANCE_LOW));
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ALERT, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		return nm;
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	// The dev generation's members.

	private static final String[] TOGGLE_WIDGETS = { "msd.n2g.n3g.dev.WidgetOfData", "msd.n2g.n3g.dev.WidgetOfSync",
			"msd.n2g.n3g.dev.WidgetOfWifi", "msd.n2g.n3g.dev.WidgetOfWifiTether" };
	private static final String[] DATA_WIDGETS = { "msd.n2g.n3g.dev.WidgetData21Black", "msd.n2g.n3g.dev.WidgetData21White",
			"msd.n2g.n3g.dev.WidgetDataBlack", "msd.n2g.n3g.dev.WidgetDataWhite" };

	/**
	 * Start of the statistics month that holds today: the last day firstDay on or before today.
	 * monthsBack 1 gives the month before it.
	 */
	private static Calendar monthStart(int firstDay, int monthsBack) {
		Calendar c = Calendar.getInstance();
		// This test uses today's day. For example, with firstDay 15 on the 10th and monthsBack 1,
		// the result is the 15th two months ago.
		if (c.get(Calendar.DAY_OF_MONTH) < firstDay) {
			c.add(Calendar.MONTH, -1);
		}
		c.add(Calendar.MONTH, -monthsBack);
		// Clamped to the target month's length: firstDay 31 in a 30-day month gives the 30th.
		c.set(Calendar.DAY_OF_MONTH, Math.min(firstDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return c;
	}

	/**
	 * The dev screens' periods, first and last day (yyyymmdd): 1 today, 7 this week, 30 this
	 * statistics month, 60 the statistics month before it, any other value the year so far.
	 * Unlike getPeriodRange a firstDay past the month's end means its last day.
	 */
	public static int[] getStatisticRange(int period, int firstDay) {
		Calendar c = Calendar.getInstance();
		int now = dayKey(c);
		if (period == 1) {
			return new int[] { now, now };
		} else if (period == 7) {
			// Unlike getPeriodRange, there is no step back if this lands after today.
			c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		} else if (period == 30) {
			c = monthStart(firstDay, 0);
		} else if (period == 60) {
			// Period 60 runs from the start of the previous statistics month to the day before
			// this one starts.
			Calendar end = monthStart(firstDay, 0);
			end.add(Calendar.DAY_OF_MONTH, -1);
			return new int[] { dayKey(monthStart(firstDay, 1)), dayKey(end) };
		} else {
			c.set(Calendar.DAY_OF_YEAR, 1);
		}
		return new int[] { dayKey(c), now };
	}

	/** Mobile {rx, tx} in MB between the two dates (yyyymmdd, both included). */
	private static float[] sumMobile(Context context, int from, int to) {
		DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
		store.open();
		long[] bytes = store.sumRange(from, to);
		store.close();
		// 1048576 bytes per MB.
		return new float[] { bytes[0] / 1048576f, bytes[1] / 1048576f };
	}

	/**
	 * Mobile traffic in MB: {rx, tx} of the period (1 today, 7 this week, 30 this statistics
	 * month, other the last statistics month), then {rx, tx} of this statistics month.
	 */
	public static float[] getTrafficData(Context context, int period, int firstDay) {
		// On any failure the zeros are returned, so callers see no traffic rather than an
		// exception.
		float[] data = new float[4];
		try {
			Calendar today = Calendar.getInstance();
			int now = dayKey(today);
			float[] periodSum;
			if (period == 1) {
				periodSum = sumMobile(context, now, now);
			} else if (period == 7) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
				periodSum = sumMobile(context, dayKey(c), now);
			} else if (period == 30) {
				periodSum = sumMobile(context, dayKey(monthStart(firstDay, 0)), now);
			} else {
				Calendar end = monthStart(firstDay, 0);
				end.add(Calendar.DAY_OF_MONTH, -1);
				periodSum = sumMobile(context, dayKey(monthStart(firstDay, 1)), dayKey(end));
			}
			// Unlike getStatisticValues, the month is not widened to a week that began before it.
			float[] month = sumMobile(context, dayKey(monthStart(firstDay, 0)), now);
			data[0] = periodSum[0];
			data[1] = periodSum[1];
			data[2] = month[0];
			data[3] = month[1];
		} catch (Exception e) {
			Analytics.logError(context, "ColorDefaults.getTrafficData", e.toString());
		}
		return data;
	}

	public static float roundValue(float value, int decimals) {
		return DataUsageUtils.roundFloat(value, decimals);
	}

	/** A size in MB as text, in GB from 1024 MB on. */
	public static String formatSize(float megabytes) {
		// abs lets negative sizes switch to GB too. For example, 1536 MB gives "1.5 GB" (two
		// decimals); below 1024, MB with one decimal.
		if (Math.abs(megabytes) >= 1024) {
			return roundValue(megabytes / 1024f, 2) + " GB";
		}
		return roundValue(megabytes, 1) + " MB";
	}

	public static boolean isMobileDataEnabled(Context context) {
		return DataUsageUtils.isMobileDataEnabled(context);
	}

	/**
	 * Switches mobile data through ConnectivityManager; where that has no setter, through
	 * TelephonyManager of the default data subscription.
	 */
	public void setMobileData(Context context, boolean enabled) {
		DataUsageUtils.setMobileDataEnabled(context, enabled);
		// The second way is tried only when the first left the state unchanged, and only from
		// Android 8 on. Its failures are logged, not thrown.
		if (isMobileDataEnabled(context) != enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				tm.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId()).setDataEnabled(enabled);
			} catch (Exception e) {
				Analytics.logError(context, "ColorDefaults.setMobileData", e.toString());
			}
		}
	}

	/**
	 * The older generations' notification for a "LostSignalAlert" mode: 1 clears the lost-signal
	 * alert and refreshes the status, 2 and 3 post the alert.
	 */
	public static void updateNotification(Context context, int mode) {
		// mode is passed straight through as setSignalAlert's level.
		new ColorDefaults().setSignalAlert(context, mode);
	}

	private static void broadcast(Context context, String[] classes) {
		for (String name : classes) {
			Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
			// ComponentName(Context, String) takes this app's package, so every listed class must
			// belong to it.
			intent.setComponent(new ComponentName(context, name));
			context.sendBroadcast(intent);
		}
	}

	/** Redraws the dev on/off widgets, which show the data, Wi-Fi, tether and sync states. */
	public static void refreshOnOffWidgets(Context context) {
		broadcast(context, TOGGLE_WIDGETS);
	}

	/** Redraws the dev data widgets. */
	public static void refreshWidget(Context context) {
		broadcast(context, DATA_WIDGETS);
	}

	/** Redraws the dev auto-sync widget. */
	public void refreshSync(Context context) {
		// Index 1 is WidgetOfSync, so the order of TOGGLE_WIDGETS matters.
		broadcast(context, new String[] { TOGGLE_WIDGETS[1] });
	}

	/**
	 * Stores "limitPercent", the share of the data limit ("PrefLimitValue" in "PrefLimitUnits"
	 * 1 MB, 2 GB, 3 TB) used in its interval ("PrefLimitInterval" 1 month, 2 week, 3 day), as the
	 * dev screens count it. When "PrefLimitType" is warn and the share reaches 100, a
	 * notification tells so once.
	 */
	public void saveDataUsage(Context context) {
		SharedPreferences prefs = prefs(context);
		try {
			float limit = Float.parseFloat(prefs.getString("PrefLimitValue", "0"));
			int units = prefs.getInt("PrefLimitUnits", 1);
			// The traffic data is in MB, so the limit is too: units 3 ×1048576, 2 ×1024, otherwise
			// unchanged. For example, a 2 GB limit is 2048 MB, and 1024 MB used gives 50.
			limit = units == 3 ? limit * 1048576f : units == 2 ? limit * 1024f : limit;
			int interval = prefs.getInt("PrefLimitInterval", 1);
			float[] data = getTrafficData(context, interval == 3 ? 1 : interval == 2 ? 7 : 30, prefs.getInt("firstDayForStatistic", 1));
			int percent = limit > 0 ? (int) ((data[0] + data[1]) * 100 / limit) : 0;
			// The old share is read before it is overwritten, so the warning fires only when
			// crossing 100, not on every check.
			int before = prefs.getInt("limitPercent", 0);
			prefs.edit().putInt("limitPercent", percent).commit();
			if (!prefs.getBoolean("PrefLimitType", true) && percent >= 100 && before < 100) {
				NotificationCompat.Builder b = builder(context, context.getString(R.string.PrefLimit)).setSmallIcon(R.drawable.network_none)
						.setContentText(percent + " %").setChannelId(CHANNEL_ALERT)
						.setSound(Uri.parse(prefs.getString("PrefsNotificationRingtoneDataLimit",
								RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())));
				manager(context).notify(ID_LIMIT, b.build());
			}
		} catch (Exception e) {
			// A bad PrefLimitValue lands here, and "limitPercent" keeps its old value.
			Analytics.logError(context, "ColorDefaults.saveDataUsage", e.toString());
		}
	}

	/** Name of a network status 0-15 (any other is "N/A"). */
	public static String getStatusName(int status) {
		// 16 and above become status 0. Negative values are passed on unchanged.
		return new NetworkTypeNames().getName(status < 16 ? status : 0);
	}

	/** Name of the dev data graph type: 0 mobile and total, 1 network type, 2 WiFi. */
	public static String getTypeLabel(Context context, int type) {
		if (type == 1) {
			return context.getString(R.string.DataGraphNetworkType);
		} else if (type == 2) {
			return context.getString(R.string.DataGraphWiFi);
		}
		return context.getString(R.string.DataGraphMobileTotal);
	}

	/** {width, height} in pixels of the dev bar graph: the screen width, two thirds of it high. */
	public static int[] getBarGraphSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Integer division: 1080 gives 720.
		return new int[] { dm.widthPixels, dm.widthPixels * 2 / 3 };
	}

	/** {width, height} in pixels of the pie graph: a square of the screen width. */
	public static int[] getPieGraphSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.widthPixels };
	}

	/** Redraws the dev data widgets, which show what the screens changed. */
	public void saveState(Context context) {
		refreshWidget(context);
	}

	/** Tells the backup service that the preferences changed. */
	public static void flush(Context context) {
		// This only marks the data as changed; the backup itself runs later.
		new BackupManager(context).dataChanged();
	}
}
