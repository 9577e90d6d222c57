package msd.n2g.n3g.dev.classes;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Calendar;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.db.HourlyStatsStore;

/** Traffic figures, formats, dates and colours shared by the dev screens and widgets. */
public class DataUsageHelper {

    private static final String[] NETWORK_NAMES = {"N/A", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A", "1xRTT",
            "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP"};

    public DataUsageHelper() {
    }

    /** {year, month (1-12), day, hour, minute, second, week of year} of now. */
    public static int[] getDateRange() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.WEEK_OF_YEAR)};
    }

    /**
     * First and last day (yyyymmdd) of a period: 1 today, 7 the last seven days, 30 the billing month that
     * started on firstDay, 60 the billing month before it, any other value the year so far.
     */
    public static int[] getPeriodRange(int period, int firstDay) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        if (period == 7) {
            from.add(Calendar.DAY_OF_MONTH, -6);
        } else if (period == 30 || period == 60) {
            if (from.get(Calendar.DAY_OF_MONTH) < firstDay) {
                from.add(Calendar.MONTH, -1);
            }
            from.set(Calendar.DAY_OF_MONTH, Math.min(firstDay, from.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (period == 60) {
                to = (Calendar) from.clone();
                to.add(Calendar.DAY_OF_MONTH, -1);
                from.add(Calendar.MONTH, -1);
            }
        } else if (period != 1) {
            from.set(Calendar.DAY_OF_YEAR, 1);
        }
        return new int[]{dayOf(from), dayOf(to)};
    }

    private static int dayOf(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Mobile traffic of a period in MB: [0] sent, [1] received; [2] + [3] the data limit (PrefLimitValue in
     * PrefLimitUnits MB, GB or TB) in MB, [2] its whole and [3] its fractional part.
     */
    public static float[] getTrafficTotals(Context context, int period, int firstDay) {
        float[] result = new float[4];
        int[] range = getPeriodRange(period, firstDay);
        HourlyStatsStore store = new HourlyStatsStore(context);
        store.open();
        Cursor cursor = store.getPeriodTraffic(range[0], range[1]);
        while (cursor.moveToNext()) {
            if (cursor.getInt(0) > 0) {
                result[0] += cursor.getLong(1) / 1048576f;
                result[1] += cursor.getLong(2) / 1048576f;
            }
        }
        cursor.close();
        store.close();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        float limit;
        try {
            limit = Float.parseFloat(prefs.getString("PrefLimitValue", "0"));
        } catch (NumberFormatException e) {
            limit = 0;
        }
        for (int unit = prefs.getInt("PrefLimitUnits", 1); unit > 1; unit--) {
            limit *= 1024;
        }
        result[2] = (float) Math.floor(limit);
        result[3] = limit - result[2];
        return result;
    }

    /** Rounds half up on the decimal string, so 2.675 gives 2.68 with two decimals. */
    public static float roundValue(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** An amount in MB as text: GB from 1024 MB on, else MB. */
    public static String formatSize(float megabytes) {
        if (Math.abs(megabytes) >= 1024) {
            return roundValue(megabytes / 1024, 2) + " GB";
        }
        return roundValue(megabytes, 1) + " MB";
    }

    /** Colour scheme 1-5 (green, blue, purple, red, orange), PrefAppColor, green when never chosen. */
    public static int getAppColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("PrefAppColor", 1);
    }

    /** Whether mobile data is switched on (the hidden ConnectivityManager getter); false when it cannot be read. */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method m = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            return (Boolean) m.invoke(cm);
        } catch (Exception e) {
            return false;
        }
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
        return new int[]{dm.widthPixels, dm.widthPixels * 2 / 3};
    }

    /** {width, height} in pixels of the pie graph: a square of the screen width. */
    public static int[] getPieGraphSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.widthPixels};
    }

    /** Name of a network status (0-15). */
    public static String getAppName(int status) {
        return status >= 0 && status < NETWORK_NAMES.length ? NETWORK_NAMES[status] : "N/A";
    }

    /** Redraws the data widgets, which show what the screens changed. */
    public void saveState(Context context) {
        refreshWidget(context);
    }

    /** Tells the backup service that the preferences changed. */
    public static void flush(Context context) {
        new BackupManager(context).dataChanged();
    }

    /** Sends each data widget provider an update broadcast, on which it redraws all its instances. */
    public static void refreshWidget(Context context) {
        for (String provider : new String[]{"msd.n2g.n3g.dev.WidgetData21Black", "msd.n2g.n3g.dev.WidgetData21White",
                "msd.n2g.n3g.dev.WidgetDataBlack", "msd.n2g.n3g.dev.WidgetDataWhite"}) {
            context.sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_UPDATE").setClassName(context, provider));
        }
    }
}
