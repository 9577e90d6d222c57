package msd.n2g.n3g.dev.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Traffic per day and network type (table "traffic"): type 0 rows hold the all-interface totals in
 * totalTx/totalRx, type 1-15 rows the mobile tx/rx counted on that network type. Call open before a query.
 */
public class HourlyStatsStore {
    private final Helper helper;
    private SQLiteDatabase database;

    public HourlyStatsStore(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /** Rows of a year: 0 month, 1 rx, 2 tx (mobile), 3 totalRx, 4 totalTx (all interfaces), 5 type. */
    public Cursor getMonthlyTraffic(int year) {
        return database.rawQuery("SELECT MM, rx, tx, totalRx, totalTx, type FROM traffic WHERE YY = ?",
                new String[]{Integer.toString(year)});
    }

    /** Sums per type from day "from" to day "to" (both yyyymmdd): 0 type, 1 tx, 2 rx, 3 totalTx, 4 totalRx. */
    public Cursor getPeriodTraffic(int from, int to) {
        return database.rawQuery("SELECT type, SUM(tx), SUM(rx), SUM(totalTx), SUM(totalRx) FROM traffic"
                + " WHERE YY * 10000 + MM * 100 + DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) GROUP BY type",
                new String[]{Integer.toString(from), Integer.toString(to)});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "DatabaseTraffic", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, YY INTEGER, MM INTEGER,"
                    + " DD INTEGER, tx INTEGER, rx INTEGER, totalTx INTEGER, totalRx INTEGER, roaming INTEGER, week INTEGER,"
                    + " type INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
