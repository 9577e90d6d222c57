/*
 * Keeps network-status records in one SQLite table, networkstat, and returns Cursors over them
 * filtered by date, week, status or billing period. openWritable or openReadable must run first,
 * because every insert, delete, query and table change uses the database field they set. Each row
 * stores its moment split into YY, MM, DD, DH, DM, DS and week, plus a status code, a duration in
 * time and a signal value.
 */
package app.widget.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.Crashlytics;

import java.util.Calendar;

public class NetworkStatDatabase {
    private final Context context;

    private DatabaseHelper dbHelper;
    /**
     * Null until an open method succeeds; every data method uses it.
     */
    private SQLiteDatabase database;

    /** The older generations' own database files, named after the stores their recorders first wrote. */
    public static final String HOUR_USAGE_DB = "HourUsageDb";
    public static final String STATS_DATABASE = "StatsDatabase";
    public static final String DEV_STATS_DATABASE = "dev.StatsDatabase";
    public static final String POWER_STATS_STORE = "PowerStatsStore";

    /** The current version's network time. */
    public NetworkStatDatabase(Context context) {
        this(context, "DatabaseNetwork");
    }

    public NetworkStatDatabase(Context context, String name) {
        this.context = context;

        dbHelper = new DatabaseHelper(this.context, name);
    }

    /**
     * Closing the helper also closes the database it opened; any exception is logged, not thrown.
     */
    public void close() {
        try {
            dbHelper.close();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * No range checks are made. _id is omitted so SQLite assigns it, and the long time lands in a
     * TEXT column.
     */
    public void insertRecord(int YY, int MM, int DD, int DH, int DM, int DS, int status, long time, int week, int signal) {
        ContentValues values = new ContentValues();
        values.put("YY", YY);
        values.put("MM", MM);
        values.put("DD", DD);
        values.put("DH", DH);
        values.put("DM", DM);
        values.put("DS", DS);
        values.put("week", week);
        values.put("status", status);
        values.put("time", time);
        values.put("signal", signal);
        database.insert("networkstat", null, values);
    }

    public void deleteById(int id) {
        database.delete("networkstat", "_id=" + id, null);
    }

    public Cursor queryAllSorted() {
        // The one array entry holds five comma-separated names, which go into the SELECT list as
        // written.
        String[] columns = new String[]{"YY,MM,DD,status,time"};
        return database.query("networkstat", columns, null, null, null, null, "_id DESC, status ASC");
    }

    public Cursor queryAll() {
        String[] columns = new String[]{"YY,MM,DD,status,time"};
        return database.query("networkstat", columns, null, null, null, null, "_id DESC");
    }

    /**
     * Quoted numbers still match the INTEGER columns through SQLite's type affinity; newest rows
     * come first.
     */
    public Cursor queryByYear(int year, String[] columns) {
        String whereStr = "YY='" + year + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    public Cursor queryByMonth(int year, int month, String[] columns) {
        String whereStr = "YY='" + year + "' and MM='" + month + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    public Cursor queryByDay(int year, int month, int day, String[] columns) {
        String whereStr = "YY='" + year + "' and MM='" + month + "' and DD='" + day + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    /**
     * The lower bound on DD applies within one month only: month 3, day 10 returns days 10 onward
     * of month 3.
     */
    public Cursor queryFromDay(int year, int month, int day, String[] columns) {
        String whereStr = "YY='" + year + "' and MM='" + month + "' and DD>='" + day + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    /** Seconds per status in a year, by status: 0 status, 1 seconds. */
    public Cursor queryStatusTotals(int year) {
        return database.rawQuery("SELECT status, SUM(time) FROM networkstat WHERE YY = ? GROUP BY status ORDER BY status",
                new String[]{Integer.toString(year)});
    }

    /** Per status from day "from" to day "to" (yyyymmdd): 0 status, 1 seconds, 2 average signal. */
    public Cursor queryStatusTimes(int from, int to) {
        // Each day becomes YY*10000 + MM*100 + DD, so year Y, month 3, day 7 gives Y*10000 + 307,
        // and ranges across months compare as plain integers. CAST turns the bound text back into
        // numbers, and BETWEEN includes both ends.
        return database.rawQuery("SELECT status, SUM(time), AVG(signal) FROM networkstat"
                + " WHERE YY * 10000 + MM * 100 + DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) GROUP BY status",
                new String[]{Integer.toString(from), Integer.toString(to)});
    }

    public Cursor queryByDateAndStatus(int year, int month, int day, int status) {
        // The returned _id can be passed to deleteById.
        String[] columns = new String[]{"time,_id,signal"};
        String whereStr = "YY='" + year + "' and MM='" + month + "' and DD='" + day + "' and status='" + status + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    public Cursor queryByWeek(int year, int week, String[] columns) {
        String whereStr = "YY='" + year + "' and week='" + week + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    public Cursor queryWeekFromDay(int year, int week, int day, String[] columns) {
        String whereStr = "YY='" + year + "' and week='" + week + "' and DD>='" + day + "'";
        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }

    /**
     * Returns rows for the billing period before the current one; periods start on day monthStart.
     * Example: MM=5, monthStart=10, today=12 selects month 4 from day 10 onward plus month 5
     * before day 10.
     */
    public Cursor queryDateRange(int YY, int MM, int monthStart, int today, String[] columns) {
        // These may be 0 or negative; the branches below test MM before using them.
        int monthBefore = MM - 1;
        int twoMonthsBefore = MM - 2;
        int prevYY = YY - 1;
        String whereStr;

        // Range from day monthStart of one month up to the day before monthStart of the following month.
        if (today >= monthStart && MM > 1) {
            // Today is inside the period that began this month, so the previous one starts in
            // month MM-1.
            whereStr = "(YY='" + YY + "' and MM='" + monthBefore + "' and DD>='" + monthStart + "') or (YY='" + YY + "' and MM='" + MM
                    + "' and DD<'" + monthStart + "')";
        } else if (today >= monthStart && MM == 1) {
            // Example: MM=1, monthStart=5 gives December of YY-1 from day 5 and January before day
            // 5.
            whereStr = "(YY='" + prevYY + "' and MM='" + 12 + "' and DD>='" + monthStart + "') or (YY='" + YY + "' and MM='" + MM
                    + "' and DD<'" + monthStart + "')";
        } else if (today < monthStart && MM > 2) {
            // Today precedes this month's start day, so the previous period begins two months
            // back. MM=4, monthStart=10, today=3 gives month 2 from day 10 and month 3 before day
            // 10.
            whereStr = "(YY='" + YY + "' and MM='" + twoMonthsBefore + "' and DD>='" + monthStart + "') or (YY='" + YY + "' and MM='" + monthBefore
                    + "' and DD<'" + monthStart + "')";
        } else if (today < monthStart && MM > 1) {
            // Only MM=2 reaches here: two months back is December of the previous year.
            whereStr = "(YY='" + prevYY + "' and MM='" + 12 + "' and DD>='" + monthStart + "') or (YY='" + YY + "' and MM='" + monthBefore
                    + "' and DD<'" + monthStart + "')";
        } else if (today < monthStart && MM == 1) {
            // Both months of the previous period, November and December, lie in year YY-1.
            whereStr = "(YY='" + prevYY + "' and MM='11' and DD>='" + monthStart + "') or (YY='" + prevYY
                    + "' and MM='12' and DD<'" + monthStart + "')";
        } else {
            // Reached only when MM is below 1.
            whereStr = "";
        }

        return database.query("networkstat", columns, whereStr, null, null, null, "_id DESC");
    }


    /**
     * Returns this for chaining. On failure the exception is logged and database keeps its
     * previous value, which is null on a fresh instance.
     */
    public NetworkStatDatabase openWritable() {
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return this;
    }

    /**
     * Failures are logged as in openWritable; the helper may hand back a writable database anyway.
     */
    public NetworkStatDatabase openReadable() {
        try {
            database = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return this;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context, String name) {
            // Schema version 2; a file holding a lower version goes through onUpgrade.
            super(context, name, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS networkstat (_id INTEGER primary key autoincrement,"
                        + "YY INTEGER,MM INTEGER,DD INTEGER,DH INTEGER,DM INTEGER,DS INTEGER,"
                        + "week INTEGER,status INTEGER,signal INTEGER,time TEXT);");
            } catch (SQLException e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards every row before rebuilding the table.
            db.execSQL("DROP TABLE IF EXISTS networkstat");
            onCreate(db);
        }
    }

    /**
     * An existing older table without signal gets that column added with default 99. When the
     * column already exists, as right after the CREATE, the ALTER throws and the exception is only
     * logged.
     */
    private void createTable() {
        database.execSQL("CREATE TABLE IF NOT EXISTS networkstat (_id INTEGER primary key autoincrement,"
                + "YY INTEGER,MM INTEGER,DD INTEGER,DH INTEGER,DM INTEGER,DS INTEGER,"
                + "week INTEGER,status INTEGER,signal INTEGER,time TEXT);");
        try {
            database.execSQL("ALTER TABLE networkstat ADD COLUMN signal INTEGER NOT NULL DEFAULT '99';");
        } catch (SQLException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Deletes every row; needs a writable database.
     */
    public void recreateTable() {
        database.execSQL("DROP TABLE IF EXISTS networkstat");
        createTable();
    }

    /**
     * Deletes the rows from before last year; the statistics look back one year at most. The
     * database must already be open for writing.
     */
    public void cleanUp() {
        // With calendar year N, rows of N-1 and N stay and rows of N-2 or older go.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        database.delete("networkstat", "YY<?", new String[]{Integer.toString(lastYear)});
    }

}
