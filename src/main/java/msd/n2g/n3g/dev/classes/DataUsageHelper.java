package msd.n2g.n3g.dev.classes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Calendar;

import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.notification.Notifier;
import msd.n2g.n3g.database.DayUsageDb;

/**
 * Traffic figures, formatting, colours, the status notification and the widget refreshes of the
 * dev screens, widgets, receivers and services. Traffic values are in MB.
 */
public class DataUsageHelper {

	public static final int NOTIFICATION_LIMIT = 4;

	static final String[] TOGGLE_WIDGETS = { "msd.n2g.n3g.dev.WidgetOfData", "msd.n2g.n3g.dev.WidgetOfSync",
			"msd.n2g.n3g.dev.WidgetOfWifi", "msd.n2g.n3g.dev.WidgetOfWifiTether" };
	static final String[] DATA_WIDGETS = { "msd.n2g.n3g.dev.WidgetData21Black", "msd.n2g.n3g.dev.WidgetData21White",
			"msd.n2g.n3g.dev.WidgetDataBlack", "msd.n2g.n3g.dev.WidgetDataWhite" };

	/** {year, month, day, hour, minute, second, week of year} of now. */
	public static int[] getDateRange() {
		Calendar c = Calendar.getInstance();
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.WEEK_OF_YEAR) };
	}

	static int stamp(Calendar c) {
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Start of the statistics month that holds today: the last day firstDay on or before today.
	 * monthsBack 1 gives the month before it.
	 */
	static Calendar monthStart(int firstDay, int monthsBack) {
		Calendar c = Calendar.getInstance();
		if (c.get(Calendar.DAY_OF_MONTH) < firstDay) {
			c.add(Calendar.MONTH, -1);
		}
		c.add(Calendar.MONTH, -monthsBack);
		c.set(Calendar.DAY_OF_MONTH, Math.min(firstDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return c;
	}

	/**
	 * First and last day (yyyymmdd) of a period: 1 today, 7 this week, 30 this statistics month,
	 * 60 the statistics month before it, any other value the year so far.
	 */
	public static int[] getPeriodRange(int period, int firstDay) {
		Calendar c = Calendar.getInstance();
		int now = stamp(c);
		if (period == 1) {
			return new int[] { now, now };
		} else if (period == 7) {
			c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		} else if (period == 30) {
			c = monthStart(firstDay, 0);
		} else if (period == 60) {
			Calendar end = monthStart(firstDay, 0);
			end.add(Calendar.DAY_OF_MONTH, -1);
			return new int[] { stamp(monthStart(firstDay, 1)), stamp(end) };
		} else {
			c.set(Calendar.DAY_OF_YEAR, 1);
		}
		return new int[] { stamp(c), now };
	}

	/** Mobile {rx, tx} in MB between the two dates (yyyymmdd, both included). */
	static float[] sumMobile(Context context, int from, int to) {
		float[] sum = new float[2];
		DayUsageDb store = new DayUsageDb(context);
		store.open();
		long[] bytes = store.sumRange(from, to);
		store.close();
		sum[0] = bytes[0] / 1048576f;
		sum[1] = bytes[1] / 1048576f;
		return sum;
	}

	/**
	 * Mobile traffic in MB: {rx, tx} of the period (1 today, 7 this week, 30 this statistics
	 * month, other the last statistics month), then {rx, tx} of this statistics month.
	 */
	public static float[] getTrafficData(Context context, int period, int firstDay) {
		float[] data = new float[4];
		try {
			Calendar today = Calendar.getInstance();
			int now = stamp(today);
			float[] periodSum;
			if (period == 1) {
				periodSum = sumMobile(context, now, now);
			} else if (period == 7) {
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
				periodSum = sumMobile(context, stamp(c), now);
			} else if (period == 30) {
				periodSum = sumMobile(context, stamp(monthStart(firstDay, 0)), now);
			} else {
				Calendar end = monthStart(firstDay, 0);
				end.add(Calendar.DAY_OF_MONTH, -1);
				periodSum = sumMobile(context, stamp(monthStart(firstDay, 1)), stamp(end));
			}
			float[] month = sumMobile(context, stamp(monthStart(firstDay, 0)), now);
			data[0] = periodSum[0];
			data[1] = periodSum[1];
			data[2] = month[0];
			data[3] = month[1];
		} catch (Exception e) {
			Analytics.logError(context, "DataUsageHelper.getTrafficData", e.toString());
		}
		return data;
	}

	public static float roundValue(float value, int decimals) {
		return DataUsageUtils.roundFloat(value, decimals);
	}

	/** A size in MB as text, in GB from 1024 MB on. */
	public static String formatSize(float megabytes) {
		if (Math.abs(megabytes) >= 1024) {
			return roundValue(megabytes / 1024f, 2) + " GB";
		}
		return roundValue(megabytes, 1) + " MB";
	}

	/** The chosen colour scheme "PrefAppColor": 1 green (default), 2 blue, 3 purple, 4 red, 5 orange. */
	public static int getAppColor(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("PrefAppColor", 1);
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
		if (isMobileDataEnabled(context) != enabled && Build.VERSION.SDK_INT >= 26) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				tm.createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId()).setDataEnabled(enabled);
			} catch (Exception e) {
				Analytics.logError(context, "DataUsageHelper.setMobileData", e.toString());
			}
		}
	}

	/**
	 * The status notification: the network type, or in the "LostSignalAlert" modes 2 and 3 the
	 * lost-signal alert.
	 */
	public static void updateNotification(Context context, int mode) {
		Notifier.update(context, mode);
	}

	static void broadcast(Context context, String[] classes) {
		for (String name : classes) {
			Intent intent = new Intent("android.appwidget.action.APPWIDGET_UPDATE");
			intent.setComponent(new ComponentName(context, name));
			context.sendBroadcast(intent);
		}
	}

	/** Redraws the on/off widgets, which show the data, Wi-Fi, tether and sync states. */
	public static void refreshNotification(Context context) {
		broadcast(context, TOGGLE_WIDGETS);
	}

	/** Redraws the data widgets. */
	public static void refreshWidget(Context context) {
		broadcast(context, DATA_WIDGETS);
	}

	/** Redraws the auto-sync widget. */
	public void refreshSync(Context context) {
		broadcast(context, new String[] { TOGGLE_WIDGETS[1] });
	}

	/**
	 * Stores "limitPercent", the share of the data limit ("PrefLimitValue" in "PrefLimitUnits"
	 * 1 MB, 2 GB, 3 TB) used in its interval ("PrefLimitInterval" 1 month, 2 week, 3 day). When
	 * "PrefLimitType" is warn and the share reaches 100, a notification tells so once.
	 */
	public void saveDataUsage(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {
			float limit = Float.parseFloat(prefs.getString("PrefLimitValue", "0"));
			int units = prefs.getInt("PrefLimitUnits", 1);
			limit = units == 3 ? limit * 1048576f : units == 2 ? limit * 1024f : limit;
			int interval = prefs.getInt("PrefLimitInterval", 1);
			float[] data = getTrafficData(context, interval == 3 ? 1 : interval == 2 ? 7 : 30, prefs.getInt("firstDayForStatistic", 1));
			int percent = limit > 0 ? (int) ((data[0] + data[1]) * 100 / limit) : 0;
			int before = prefs.getInt("limitPercent", 0);
			prefs.edit().putInt("limitPercent", percent).commit();
			if (!prefs.getBoolean("PrefLimitType", true) && percent >= 100 && before < 100) {
				Notification.Builder b = new Notification.Builder(context).setSmallIcon(R.drawable.network_none)
						.setContentTitle(context.getString(R.string.PrefLimit)).setContentText(percent + " %")
						.setSound(Uri.parse(prefs.getString("PrefsNotificationRingtoneDataLimit",
								RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString())));
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_LIMIT, b.getNotification());
			}
		} catch (Exception e) {
			Analytics.logError(context, "DataUsageHelper.saveDataUsage", e.toString());
		}
	}

	private static final String[] NETWORK_NAMES = { "N/A", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT",
			"HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP" };

	/** Name of a network status (0-15). */
	public static String getAppName(int status) {
		return status >= 0 && status < NETWORK_NAMES.length ? NETWORK_NAMES[status] : NETWORK_NAMES[0];
	}

	/** Name of the data graph type: 0 mobile and total, 1 network type, 2 WiFi. */
	public static String getTypeLabel(Context context, int type) {
		if (type == 1) {
			return context.getString(R.string.DataGraphNetworkType);
		} else if (type == 2) {
			return context.getString(R.string.DataGraphWiFi);
		}
		return context.getString(R.string.DataGraphMobileTotal);
	}

	/** {width, height} in pixels of the bar graph: the screen width, two thirds of it high. */
	public static int[] getBarGraphSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.widthPixels * 2 / 3 };
	}

	/** {width, height} in pixels of the pie graph: a square of the screen width. */
	public static int[] getPieGraphSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.widthPixels };
	}

	/** Redraws the data widgets, which show what the screens changed. */
	public void saveState(Context context) {
		refreshWidget(context);
	}

	/** Tells the backup service that the preferences changed. */
	public static void flush(Context context) {
		new BackupManager(context).dataChanged();
	}
}
