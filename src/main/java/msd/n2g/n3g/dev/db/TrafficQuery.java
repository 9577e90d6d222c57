package msd.n2g.n3g.dev.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Traffic per app and day (table "apptraffic"). Every query returns 0 app name, 1 rx, 2 tx, 3 uid, ordered
 * by uid so that the rows of one app come together. Call open before a query.
 */
public class TrafficQuery {
    private static final String COLUMNS = "SELECT app, rx, tx, uid";
    private final Helper helper;
    private SQLiteDatabase database;

    public TrafficQuery(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    private Cursor query(String columns, String where, int... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Integer.toString(args[i]);
        }
        return database.rawQuery(columns + " FROM apptraffic WHERE " + where + " ORDER BY uid", values);
    }

    public Cursor getDayTraffic(int year, int month, int day) {
        return query(COLUMNS, "YY = ? AND MM = ? AND DD = ?", year, month, day);
    }

    public Cursor getWeekTrafficFromFirstDay(int year, int week, int firstDay) {
        return query(COLUMNS, "YY = ? AND week = ? AND DD >= ?", year, week, firstDay);
    }

    public Cursor getWeekTraffic(int year, int week) {
        return query(COLUMNS, "YY = ? AND week = ?", year, week);
    }

    public Cursor getMonthTraffic(int year, int month, int firstDay) {
        return query(COLUMNS, "YY = ? AND MM = ? AND DD >= ?", year, month, firstDay);
    }

    /** Adds 4 month and 5 day. */
    public Cursor getMonthTrafficAcrossMonths(int year, int month, int previousMonth) {
        return query(COLUMNS + ", MM, DD", "YY = ? AND (MM = ? OR MM = ?)", year, month, previousMonth);
    }

    /** Adds 4 year, 5 month and 6 day. */
    public Cursor getMonthTrafficAcrossYears(int year1, int month1, int year2, int month2) {
        return query(COLUMNS + ", YY, MM, DD", "(YY = ? AND MM = ?) OR (YY = ? AND MM = ?)", year1, month1, year2, month2);
    }

    /** The billing month before the current one: from its first day up to the day before the current one's. */
    public Cursor getTwoMonthTraffic(int year, int month, int firstDay, int day) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month - 1, firstDay);
        start.add(Calendar.MONTH, day >= firstDay ? -1 : -2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        return query(COLUMNS, "YY * 10000 + MM * 100 + DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)", dayOf(start), dayOf(end));
    }

    public Cursor getYearTraffic(int year) {
        return query(COLUMNS, "YY = ?", year);
    }

    private static int dayOf(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "DatabaseApps", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS apptraffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, YY INTEGER, MM INTEGER,"
                    + " DD INTEGER, week INTEGER, roaming INTEGER, app TEXT, uid TEXT, rx INTEGER, tx INTEGER, rawRx INTEGER,"
                    + " rawTx INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
