/*
 * Collects static helpers for a data-usage app. They round numbers, read and switch mobile data
 * through hidden platform methods reached by reflection, sum time and signal per network status
 * from a network-status store, and send one-shot broadcasts to four widget providers.
 * getTrafficStats takes the current date parts, picks store queries from the period and the
 * billing start day, and folds each row into two 21-slot arrays. It then flattens those arrays
 * into one result. The data toggles and the stats reader catch exceptions in their work and log
 * them, so callers get a default or partial result instead of an error.
 */
package app.datausage.classes;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import msd.n2g.n3g.WidgetOfData;
import msd.n2g.n3g.WidgetOfSync;
import msd.n2g.n3g.WidgetOfWifi;
import msd.n2g.n3g.WidgetOfWifiTether;
import app.widget.storage.NetworkStatDatabase;
import app.util.CrashReporter;

public class DataUsageUtils {

    /**
     * Rounds the float's shortest decimal string rather than its exact binary value, so 2.345f
     * with 2 decimals rounds half-up to 2.35. The result goes back to a float and may again not be
     * exact in binary.
     */
    public static float roundFloat(float number, int decimals) {
        BigDecimal bd = new BigDecimal(Float.toString(number));
        bd = bd.setScale(decimals, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    // Check state of mobile data conection
    public static Boolean isMobileDataEnabled(Context context) {
        Boolean result = false;
        // Reflection looks for a hidden method on the runtime ConnectivityManager class, and
        // getDeclaredMethod finds it only if that exact class declares it. On any failure inside
        // the try, the exception is logged, its text is shown in a long toast, and false is
        // returned.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> c = Class.forName(cm.getClass().getName());
            Method m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            result = (Boolean) m.invoke(cm);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
        return result;
    }

    // Switch on/off mobile data connection
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Below API 9, data is switched through the internal telephony service taken from
        // TelephonyManager. From API 9 on, it goes through setMobileDataEnabled(boolean) on
        // ConnectivityManager. Failures are only logged, so the caller gets no sign of whether the
        // state changed.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                try {
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    final Class<?> c = Class.forName(tm.getClass().getName());
                    final Method m = c.getDeclaredMethod("getITelephony");
                    m.setAccessible(true);
                    final Object telephonyService = m.invoke(tm);
                    final Class<?> itelephonyClass = Class.forName(telephonyService.getClass().getName());
                    final Method m2;
                    if (enabled) {
                        m2 = itelephonyClass.getDeclaredMethod("enableDataConnectivity");
                    } else {
                        m2 = itelephonyClass.getDeclaredMethod("disableDataConnectivity");
                    }
                    m2.setAccessible(true);
                    m2.invoke(telephonyService);
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            } else {
                try {
                    final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getMethod finds only public methods, inherited ones included, unlike the
                    // getDeclaredMethod lookups in the branch above.
                    final Method setEnabled = cm.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE);
                    setEnabled.invoke(cm, enabled);
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                }
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    // Sums the time per network status over the given period and averages the signal (99 = no signal value)
    public static float[] getTrafficStats(Context context, int period, int excludeDate) {
        // Builds a new store from the context on each call; the overload below opens and then
        // closes it.
        return getTrafficStats(period, excludeDate, new NetworkStatDatabase(context));
    }

    /** As above, from the store of the generation that shows it. */
    public static float[] getTrafficStats(int period, int excludeDate, NetworkStatDatabase dbHelper) {

        // Status codes read from the database are used as indexes, so they must stay within 0-20.
        float[] hourValues = new float[21];
        float[] hourSignal = new float[21];
        // Each time slot starts at 0 and each signal slot at 99, the no-value marker, so a status
        // with no rows reports 0 time and 99 signal.
        for (int k = 0; k < 21; k++) {
            hourValues[k] = 0;
            hourSignal[k] = 99;
        }

        int[] curDate;
        // Only year, month, day and week (index 6) are used; week is Calendar.WEEK_OF_YEAR in the
        // default locale.
        curDate = getCurrentDateParts();
        final int year = curDate[0];
        final int month = curDate[1];
        final int day = curDate[2];
        final int week = curDate[6];

        Cursor hourData = null;
        Cursor hourData2 = null;
        // One projection string; the loops read its columns by position: 0 status, 1 time, 2
        // signal.
        String[] netWorkStatData = {"status,time,signal"};

        try {
            // From here on, any exception, including a status outside 0-20, ends the reading and
            // leaves whatever was already summed in the arrays.
            dbHelper.openReadable();

            int h;

            if (period == 1) {
                hourData = dbHelper.queryByDay(year, month, day, netWorkStatData);
                // Each row adds its time to its status slot, and the same fold repeats in every
                // branch below. A float holds whole numbers exactly only up to 16,777,216, so
                // larger time sums lose precision.
                while (hourData.moveToNext()) {
                    h = hourData.getInt(0);
                    hourValues[h] = hourValues[h] + hourData.getLong(1);
                    if (hourData.getInt(2) != 99) {
                        if (hourSignal[h] != 99) {
                            // Signal is a running pairwise average, not a mean: rows of 60, 80 and
                            // 100 give (60+80)/2 = 70, then (70+100)/2 = 85, so later rows weigh
                            // more. Rows carrying 99 are skipped.
                            hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                        } else {
                            hourSignal[h] = hourData.getInt(2);
                        }
                    }
                }
            } else if (period == 7) {
                // Once today's day of month reaches excludeDate, the week query also gets
                // excludeDate as its start day; before that, the plain week query is used.
                if (day >= excludeDate) {
                    hourData = dbHelper.queryWeekFromDay(year, week, excludeDate, netWorkStatData);
                    while (hourData.moveToNext()) {
                        h = hourData.getInt(0);
                        hourValues[h] = hourValues[h] + hourData.getLong(1);
                        if (hourData.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData.getInt(2);
                            }
                        }
                    }
                } else {
                    hourData = dbHelper.queryByWeek(year, week, netWorkStatData);
                    while (hourData.moveToNext()) {
                        h = hourData.getInt(0);
                        hourValues[h] = hourValues[h] + hourData.getLong(1);
                        if (hourData.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData.getInt(2);
                            }
                        }
                    }
                }
            } else if (period == 30) {
                // With excludeDate 15: on March 20 only March from the 15th is read; on March 10,
                // all of March plus February from the 15th; on January 10, all of January plus
                // December of the previous year from the 15th.
                if (day >= excludeDate) {
                    hourData = dbHelper.queryFromDay(year, month, excludeDate, netWorkStatData);
                    while (hourData.moveToNext()) {
                        h = hourData.getInt(0);
                        hourValues[h] = hourValues[h] + hourData.getLong(1);
                        if (hourData.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData.getInt(2);
                            }
                        }
                    }

                } else if (month > 1) {
                    hourData = dbHelper.queryByMonth(year, month, netWorkStatData);
                    while (hourData.moveToNext()) {
                        h = hourData.getInt(0);
                        hourValues[h] = hourValues[h] + hourData.getLong(1);
                        if (hourData.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData.getInt(2);
                            }
                        }
                    }
                    // month - 1 stays within 1-11 because this branch needs month > 1.
                    hourData2 = dbHelper.queryFromDay(year, month - 1, excludeDate, netWorkStatData);
                    while (hourData2.moveToNext()) {
                        h = hourData2.getInt(0);
                        hourValues[h] = hourValues[h] + hourData2.getLong(1);
                        if (hourData2.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData2.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData2.getInt(2);
                            }
                        }
                    }
                } else {
                    hourData = dbHelper.queryByMonth(year, month, netWorkStatData);
                    while (hourData.moveToNext()) {
                        h = hourData.getInt(0);
                        hourValues[h] = hourValues[h] + hourData.getLong(1);
                        if (hourData.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData.getInt(2);
                            }
                        }
                    }
                    // In January the previous month is December of the previous year
                    hourData2 = dbHelper.queryFromDay(year - 1, 12, excludeDate, netWorkStatData);
                    while (hourData2.moveToNext()) {
                        h = hourData2.getInt(0);
                        hourValues[h] = hourValues[h] + hourData2.getLong(1);
                        if (hourData2.getInt(2) != 99) {
                            if (hourSignal[h] != 99) {
                                hourSignal[h] = (hourSignal[h] + hourData2.getInt(2)) / 2;
                            } else {
                                hourSignal[h] = hourData2.getInt(2);
                            }
                        }
                    }
                }
            } else if (period == 60) {
                // Queries the previous billing period: the month before the current one, which began on excludeDate.
                hourData = dbHelper.queryDateRange(year, month, excludeDate, day, netWorkStatData);
                // The range query gets today's month, the start day and today's day; which rows
                // fall inside is decided by queryDateRange.
                while (hourData.moveToNext()) {

                    h = hourData.getInt(0);
                    hourValues[h] = hourValues[h] + hourData.getLong(1);
                    if (hourData.getInt(2) != 99) {
                        if (hourSignal[h] != 99) {
                            hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                        } else {
                            hourSignal[h] = hourData.getInt(2);
                        }
                    }
                }
            } else if (period == 365) {
                // Reads the whole current calendar year and ignores excludeDate.
                hourData = dbHelper.queryByYear(year, netWorkStatData);
                while (hourData.moveToNext()) {
                    h = hourData.getInt(0);
                    hourValues[h] = hourValues[h] + hourData.getLong(1);
                    if (hourData.getInt(2) != 99) {
                        if (hourSignal[h] != 99) {
                            hourSignal[h] = (hourSignal[h] + hourData.getInt(2)) / 2;
                        } else {
                            hourSignal[h] = hourData.getInt(2);
                        }
                    }
                }
            }

            // hourData stays null when period matches no branch, and hourData2 outside the 30-day
            // period before its start day, so the closes are guarded.
            if (hourData != null) {
                hourData.close();
            }
            if (hourData2 != null) {
                hourData2.close();
            }

            // Closes the store opened above, so a caller that passes in its own store gets it back
            // closed after a successful read.
            dbHelper.close();
        } catch (Exception e) {
            // The error is logged and swallowed; the return below still runs with the arrays as
            // they stand.
            CrashReporter.logError("ClassBasic", "CountStatNetwork", e);
        }

        // Returns 42 values: indexes 0-19 are time for statuses 0-19, 20-39 their signals, and 40
        // and 41 the time and signal of status 20. A period other than 1, 7, 30, 60 or 365 returns
        // all zeros and 99s.
        return new float[]{
                hourValues[0],
                hourValues[1],
                hourValues[2],
                hourValues[3],
                hourValues[4],
                hourValues[5],
                hourValues[6],
                hourValues[7],
                hourValues[8],
                hourValues[9],
                hourValues[10],
                hourValues[11],
                hourValues[12],
                hourValues[13],
                hourValues[14],
                hourValues[15],
                hourValues[16],
                hourValues[17],
                hourValues[18],
                hourValues[19],
                hourSignal[0],
                hourSignal[1],
                hourSignal[2],
                hourSignal[3],
                hourSignal[4],
                hourSignal[5],
                hourSignal[6],
                hourSignal[7],
                hourSignal[8],
                hourSignal[9],
                hourSignal[10],
                hourSignal[11],
                hourSignal[12],
                hourSignal[13],
                hourSignal[14],
                hourSignal[15],
                hourSignal[16],
                hourSignal[17],
                hourSignal[18],
                hourSignal[19],
                // NR (type 20) after the 20 time and 20 signal values that the callers read.
                hourValues[20],
                hourSignal[20],
        };
    }

    /**
     * Formats the same Date with six patterns in the default time zone and parses the digits back,
     * so all six fields come from one instant, with month 1-12 and hour 0-23. Week comes from a
     * separate Calendar read a moment later.
     */
    @SuppressLint("SimpleDateFormat")
    private static int[] getCurrentDateParts() {

        Date dt = new Date();

        final int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(dt));
        final int month = Integer.parseInt(new SimpleDateFormat("MM").format(dt));
        final int day = Integer.parseInt(new SimpleDateFormat("dd").format(dt));
        final int hour = Integer.parseInt(new SimpleDateFormat("HH").format(dt));
        final int minute = Integer.parseInt(new SimpleDateFormat("mm").format(dt));
        final int second = Integer.parseInt(new SimpleDateFormat("ss").format(dt));

        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.WEEK_OF_YEAR);

        return new int[]{year, month, day, hour, minute, second, week};
    }

    /** The graphs' colour scheme: 1 green, 2 blue, 3 purple, 4 red, 5 orange. */
    public static Integer getColorScheme() {
        // Fixed at 2, which the scheme above maps to blue; no setting is read.
        return 2;
    }

    private static void scheduleDataUpdate(Context context) {
        // Uses request code 0 and flags 0, and the target component differs per widget, so each of
        // the four methods gets its own PendingIntent. RTC at the current time fires the broadcast
        // at once while the device is awake, and setting it again with an equal PendingIntent
        // replaces the earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(
                context, WidgetOfData.class), 0);
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Without an alarm service the update is silently not scheduled.
        if (alarm != null) {
            alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pending);
        }
    }

    public static void scheduleSyncUpdate(Context context) {
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(
                context, WidgetOfSync.class), 0);
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pending);
        }
    }

    public static void scheduleWifiUpdate(Context context) {
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(
                context, WidgetOfWifi.class), 0);
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pending);
        }
    }

    public static void scheduleWifiTetherUpdate(Context context) {
        // Same immediate one-shot broadcast as above, aimed at the wifi tether widget provider.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(
                context, WidgetOfWifiTether.class), 0);
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pending);
        }
    }

    public static void scheduleAllUpdates(Context context) {
        // Each call sets its own immediate alarm for one widget provider; scheduleDataUpdate is
        // private and runs only from here.
        scheduleDataUpdate(context);
        scheduleSyncUpdate(context);
        scheduleWifiUpdate(context);
        scheduleWifiTetherUpdate(context);
    }

}
