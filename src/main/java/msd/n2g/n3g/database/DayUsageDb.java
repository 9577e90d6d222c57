/*
 * Wraps one SQLite table through a private SQLiteOpenHelper. open() must be called before any
 * insert, query, delete or sum, since they all use the database field it sets; close() closes the
 * helper. Dates sit in separate YY, MM and DD columns, and range queries join them as
 * YY*10000+MM*100+DD so that one integer compares in date order. The static args helper turns ints
 * into the string arguments SQLite selections need, and AppUsageDb in this package uses it too.
 */
package msd.n2g.n3g.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Traffic per day: one total row (type 0: all traffic) and one row per network-type slot (type
 * 1-15: mobile traffic) for each day.
 */
public class DayUsageDb {

	private static final String TABLE = "dayusage";
	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/** The dev generation's own traffic file. */
	public static final String HOURLY_STATS_STORE = "HourlyStatsStore";

	/**
	 * The default file name; the second constructor lets another file hold the same table layout.
	 */
	public DayUsageDb(Context context) {
		this(context, "DatabaseDayUsage");
	}

	public DayUsageDb(Context context, String name) {
		dbHelper = new DatabaseHelper(context, name);
	}

	public DayUsageDb open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * The parameters take tx before rx for both pairs. Nothing looks for an existing row of the
	 * same day and type, so a second insert adds another row.
	 */
	public void insert(int year, int month, int day, long mobileTx, long mobileRx, long totalTx, long totalRx,
			boolean roaming, int week, int type) {
		ContentValues values = new ContentValues();
		values.put("YY", year);
		values.put("MM", month);
		values.put("DD", day);
		values.put("mobileTx", mobileTx);
		values.put("mobileRx", mobileRx);
		values.put("totalTx", totalTx);
		values.put("totalRx", totalRx);
		values.put("roaming", roaming ? 1 : 0);
		values.put("week", week);
		values.put("type", type);
		database.insert(TABLE, null, values);
	}

	public void deleteRow(int id) {
		database.delete(TABLE, "_id=?", new String[] { Integer.toString(id) });
	}

	/**
	 * Only the type 0 total row of one day; callers read totalTx at 0, totalRx at 1 and _id at 2.
	 */
	public Cursor queryTotal(int year, int month, int day) {
		return database.query(TABLE, new String[] { "totalTx", "totalRx", "_id" }, "YY=? and MM=? and DD=? and type=0",
				args(year, month, day), null, null, null);
	}

	/**
	 * Same day lookup for one network-type slot, returning the mobile columns instead of the
	 * totals.
	 */
	public Cursor querySlot(int year, int month, int day, int slot) {
		return database.query(TABLE, new String[] { "mobileTx", "mobileRx", "_id" }, "YY=? and MM=? and DD=? and type=?",
				args(year, month, day, slot), null, null, null);
	}

	/** Rows of one year: month, mobile tx, mobile rx, total tx, total rx, type. */
	public Cursor getYearCursor(int year) {
		return database.query(TABLE, new String[] { "MM", "mobileTx", "mobileRx", "totalTx", "totalRx", "type" },
				"YY=?", args(year), null, null, null);
	}

	/** Sums {mobileRx, mobileTx, totalRx, totalTx} of the days from..to (each given as yyyymmdd). */
	public long[] sumRange(int from, int to) {
		long[] sum = new long[4];
		// The bounds must be in the same yyyymmdd form: month 4, day 7 adds 407 to YY*10000, and
		// since DD stays under 100 and MM*100 under 10000, a later day always gives a larger
		// number. BETWEEN includes both ends.
		Cursor c = database.rawQuery("SELECT sum(mobileRx),sum(mobileTx),sum(totalRx),sum(totalTx) FROM " + TABLE
				+ " WHERE YY*10000+MM*100+DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)", args(from, to));
		// sum starts at zeros, so if no row comes back the result is four zeros.
		if (c.moveToFirst()) {
			for (int i = 0; i < 4; i++) sum[i] = c.getLong(i);
		}
		c.close();
		return sum;
	}

	/** Per type (0 total, 1-15 network slot): sums of mobileRx, mobileTx, totalRx, totalTx of the days from..to. */
	public Cursor sumByType(int from, int to) {
		// Rows of every type are summed per type, so type 0 totals and the slot rows come back as
		// separate groups.
		return database.rawQuery("SELECT type,sum(mobileRx),sum(mobileTx),sum(totalRx),sum(totalTx) FROM " + TABLE
				+ " WHERE YY*10000+MM*100+DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) GROUP BY type", args(from, to));
	}

	public void clear() {
		database.delete(TABLE, null, null);
	}

	/** Deletes the rows older than last year. */
	public void cleanUp() {
		// Keeps the current and the previous calendar year: with the current year Y, only rows
		// with YY below Y-1 are deleted.
		database.delete(TABLE, "YY<?", args(Calendar.getInstance().get(Calendar.YEAR) - 1));
	}

	/**
	 * Package-visible so AppUsageDb builds its selection arguments the same way.
	 */
	static String[] args(int... values) {
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) s[i] = Integer.toString(values[i]);
		return s;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context, String name) {
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, YY INTEGER, MM INTEGER, DD INTEGER,"
					+ " mobileTx INTEGER, mobileRx INTEGER, totalTx INTEGER, totalRx INTEGER, roaming INTEGER, week INTEGER, type INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
