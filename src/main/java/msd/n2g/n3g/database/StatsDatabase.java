package msd.n2g.n3g.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The App tab's list: one formatted row per app for the chosen range, the largest first. */
public class StatsDatabase {

	private static final String TABLE = "applist";
	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/** The dev generation's own app list file. */
	public static final String APP_STATS_QUERY = "AppStatsQuery";

	public StatsDatabase(Context context) {
		this(context, "DatabaseAppList");
	}

	public StatsDatabase(Context context, String name) {
		dbHelper = new DatabaseHelper(context, name);
	}

	/**
	 * open() must be called before addEntry or fetchAll; until then database is null.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/** Empties the list; needs no open. */
	public void clear() {
		// Takes its own writable database, so clearing works before open().
		dbHelper.getWritableDatabase().delete(TABLE, null, null);
	}

	/**
	 * rx, tx and total are display text. sortKey carries the numeric size the list is ordered by.
	 */
	public void addEntry(String shortName, String name, String rx, String tx, String total, long sortKey) {
		ContentValues values = new ContentValues();
		values.put("short", shortName);
		values.put("name", name);
		values.put("rx", rx);
		values.put("tx", tx);
		values.put("total", total);
		values.put("sort", sortKey);
		database.insert(TABLE, null, values);
	}

	/** short name, name, rx, tx and total text of each row, the largest total first. */
	public Cursor fetchAll() {
		// Rows with equal sort values come back in no set order.
		return database.query(TABLE, new String[] { "short", "name", "rx", "tx", "total" }, null, null, null, null,
				"sort DESC");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context, String name) {
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, short TEXT, name TEXT,"
					+ " rx TEXT, tx TEXT, total TEXT, sort INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
