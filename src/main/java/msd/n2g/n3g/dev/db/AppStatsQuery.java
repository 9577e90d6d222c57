package msd.n2g.n3g.dev.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The per-app list of the statistics screens ("applist"): one row per app of the chosen period
 * with its name, package, the rx, tx and total labels and the byte count it is sorted by (largest
 * first). The screens clear it and fill it for each period.
 */
public class AppStatsQuery {

	static final String TABLE = "applist";

	private final Helper helper;
	private SQLiteDatabase database;

	public AppStatsQuery(Context context) {
		helper = new Helper(context);
	}

	public AppStatsQuery openForWrite() {
		database = helper.getWritableDatabase();
		return this;
	}

	public AppStatsQuery openForRead() {
		database = helper.getReadableDatabase();
		return this;
	}

	public AppStatsQuery openWritable() {
		return openForWrite();
	}

	public AppStatsQuery openReadable() {
		return openForRead();
	}

	public AppStatsQuery openDb() {
		return openForWrite();
	}

	public void close() {
		helper.close();
	}

	public void closeDb() {
		close();
	}

	/** Empties the list; needs no open. */
	public void clear() {
		helper.getWritableDatabase().delete(TABLE, null, null);
	}

	public void resetTable() {
		clear();
	}

	public void insert(String name, String packageName, String rx, String tx, String total, long sort) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("package", packageName);
		values.put("rx", rx);
		values.put("tx", tx);
		values.put("total", total);
		values.put("sort", sort);
		database.insert(TABLE, null, values);
	}

	public void insertRow(String name, String packageName, String rx, String tx, String total, long sort) {
		insert(name, packageName, rx, tx, total, sort);
	}

	public void insertApp(String name, String packageName, String rx, String tx, String total, long sort) {
		insert(name, packageName, rx, tx, total, sort);
	}

	/** name, package, rx, tx, total, the largest first. */
	public Cursor getAll() {
		return database.query(TABLE, new String[] { "name", "package", "rx", "tx", "total" }, null, null, null, null, "sort DESC");
	}

	public Cursor getApps() {
		return getAll();
	}

	public Cursor getAllRows() {
		return getAll();
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "DatabaseAppList", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, name TEXT, package TEXT,"
					+ " rx TEXT, tx TEXT, total TEXT, sort INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
