package msd.n2g.n3g.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Traffic per app and day: the day's received/sent bytes and the raw counters they were worked
 * out from.
 */
public class AppUsageDb {

	private static final String TABLE = "appusage";
	private static final String USAGE = "name,dayRx,dayTx,uid";
	private final DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/** The dev generation's own per-app traffic file. */
	public static final String TRAFFIC_QUERY = "TrafficQuery";

	public AppUsageDb(Context context) {
		this(context, "DatabaseAppUsage");
	}

	public AppUsageDb(Context context, String name) {
		dbHelper = new DatabaseHelper(context, name);
	}

	/**
	 * Each instance must be opened before any query, insert or delete; until then database is
	 * null.
	 */
	public AppUsageDb open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * rx and tx are the day's traffic. rawRx and rawTx are the counters they were worked out from,
	 * kept so the next reading can be diffed against them.
	 */
	public void insert(int year, int month, int day, int week, boolean roaming, String name, String uid, long rx,
			long tx, long rawRx, long rawTx) {
		ContentValues values = new ContentValues();
		values.put("YY", year);
		values.put("MM", month);
		values.put("DD", day);
		values.put("week", week);
		values.put("roaming", roaming ? 1 : 0);
		values.put("name", name);
		values.put("uid", uid);
		values.put("dayRx", rx);
		values.put("dayTx", tx);
		values.put("rawRx", rawRx);
		values.put("rawTx", rawTx);
		database.insert(TABLE, null, values);
	}

	public void deleteRow(int id) {
		// Uses the same int-to-string conversion as DayUsageDb.
		database.delete(TABLE, "_id=?", DayUsageDb.args(id));
	}

	/** The newest row of an app: _id, YY, MM, DD, rawRx, rawTx, dayRx, dayTx. */
	public Cursor queryByUid(long uid) {
		// uid is stored as TEXT, so it is compared as its decimal string. Newest means highest
		// _id, limited to one row.
		return database.query(TABLE, new String[] { "_id,YY,MM,DD,rawRx,rawTx,dayRx,dayTx" }, "uid=?",
				new String[] { Long.toString(uid) }, null, null, "_id DESC", "1");
	}

	/**
	 * Returns only _id. It is meant for checking whether an app already has a row for that day.
	 */
	public Cursor queryByUidAndDate(long uid, int year, int month, int day) {
		return database.query(TABLE, new String[] { "_id" }, "uid=? and YY=? and MM=? and DD=?",
				new String[] { Long.toString(uid), "" + year, "" + month, "" + day }, null, null, null);
	}

	/** name, rx, tx, uid of a month from day firstDay on, grouped by app. */
	public Cursor getUsageFromDay(int year, int month, int firstDay) {
		return usage(USAGE, "YY=? and MM=? and DD>=?", year, month, firstDay);
	}

	/** As getUsageFromDay plus month and day, for two months of one year. */
	public Cursor getUsageForMonths(int year, int month, int prevMonth) {
		// Both months must be in the same year. Across a year boundary, use getUsageForPeriod.
		return usage(USAGE + ",MM,DD", "YY=? and (MM=? or MM=?)", year, month, prevMonth);
	}

	/** As getUsageFromDay plus year, month and day, for two months of two years. */
	public Cursor getUsageForPeriod(int year1, int month1, int year2, int month2) {
		return usage(USAGE + ",YY,MM,DD", "(YY=? and MM=?) or (YY=? and MM=?)", year1, month1, year2, month2);
	}

	public Cursor getUsageForDays(int year, int month, int fromDay, int toDay) {
		return usage(USAGE, "YY=? and MM=? and DD>=? and DD<=?", year, month, fromDay, toDay);
	}

	/** name, rx, tx, uid from the start day of the statistics month before the current one up to today. */
	public Cursor querySixtyDays(int year, int month, int startDay, int day) {
		// Calendar months are 0-based. Setting day 1 before the add keeps, for example, a 31st
		// from rolling into the next month.
		Calendar from = Calendar.getInstance();
		from.set(year, month - 1, 1);
		// If the start day is not reached yet, the current period began last month, so the one
		// before began two months back. For example, month 3, startDay 15, day 10 goes back to
		// month 1.
		from.add(Calendar.MONTH, day >= startDay ? -1 : -2);
		// A start day past the month's end is clamped. For example, startDay 31 in a 30-day month
		// becomes the 30th.
		from.set(Calendar.DAY_OF_MONTH, Math.min(startDay, from.getActualMaximum(Calendar.DAY_OF_MONTH)));
		// The date becomes yyyymmdd, so rows compare as plain integers. For example, month 1 day
		// 15 of year Y is Y0115.
		int stamp = from.get(Calendar.YEAR) * 10000 + (from.get(Calendar.MONTH) + 1) * 100 + from.get(Calendar.DAY_OF_MONTH);
		// The argument arrives as text, and the CAST makes the comparison numeric.
		return usage(USAGE, "YY*10000+MM*100+DD>=CAST(? AS INTEGER)", stamp);
	}

	public Cursor getUsageForYear(int year) {
		return usage(USAGE, "YY=?", year);
	}

	/** name, rx, tx, uid of one day. */
	public Cursor queryTotals(int year, int month, int day) {
		return usage(USAGE, "YY=? and MM=? and DD=?", year, month, day);
	}

	/** name, rx, tx, uid of a week of the year from day firstDay on. */
	public Cursor queryFromDay(int year, int week, int firstDay) {
		// week is whatever week number the caller stored on insert. The query does not work it
		// out.
		return usage(USAGE, "YY=? and week=? and DD>=?", year, week, firstDay);
	}

	/** name, rx, tx, uid of a week of the year. */
	public Cursor queryRange(int year, int week) {
		return usage(USAGE, "YY=? and week=?", year, week);
	}

	public void clear() {
		database.delete(TABLE, null, null);
	}

	private Cursor usage(String columns, String where, int... values) {
		// The whole columns string is one projection item, so it may list several columns. Rows
		// are sorted by uid, so each app's rows come together.
		return database.query(TABLE, new String[] { columns }, where, DayUsageDb.args(values), null, null, "uid");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context, String name) {
			// Version 1 with an empty onUpgrade. A schema change needs a new version and upgrade
			// code, or existing files keep the old table.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, YY INTEGER, MM INTEGER, DD INTEGER,"
					+ " week INTEGER, roaming INTEGER, name TEXT, uid TEXT, dayRx INTEGER, dayTx INTEGER, rawRx INTEGER, rawTx INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
