package msd.n2g.n3g.dev.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The per-app list of the chosen period, ready to show (table "applist"), largest total first. */
public class AppStatsQuery {
    private final Helper helper;
    private SQLiteDatabase database;

    public AppStatsQuery(Context context) {
        helper = new Helper(context);
    }

    public void openReadable() {
        database = helper.getReadableDatabase();
    }

    public void openWritable() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void clear() {
        database.delete("applist", null, null);
    }

    public void insertApp(String shortName, String name, String rx, String tx, String total, long bytes) {
        ContentValues values = new ContentValues();
        values.put("shortName", shortName);
        values.put("name", name);
        values.put("rx", rx);
        values.put("tx", tx);
        values.put("total", total);
        values.put("bytes", bytes);
        database.insert("applist", null, values);
    }

    /** 0 short name, 1 name, 2 rx, 3 tx, 4 total (texts). */
    public Cursor getApps() {
        return database.query("applist", new String[]{"shortName", "name", "rx", "tx", "total"}, null, null, null, null,
                "bytes DESC");
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "DatabaseAppList", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS applist (_id INTEGER PRIMARY KEY AUTOINCREMENT, shortName TEXT, name TEXT,"
                    + " rx TEXT, tx TEXT, total TEXT, bytes INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
