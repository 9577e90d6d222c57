package msd.n2g.n3g.dev.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Traffic per app and day ("appstat"): the day's rx and tx, and the raw counters at the last save
 * so the next run can add the growth. The period queries return name, rx, tx, uid (ordered by
 * uid), some with date columns after them. Call open before any query.
 */
public class TrafficQuery {

	static final String TABLE = "appstat";
	static final String COLUMNS = "name, rx, tx, uid";

	private final Helper helper;
	private SQLiteDatabase database;

	public TrafficQuery(Context context) {
		helper = new Helper(context);
	}

	public TrafficQuery open() {
		database = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/** The uid's newest row: _id, YY, MM, DD, rawrx, rawtx, rx, tx. */
	public Cursor queryByUid(long uid) {
		return database.query(TABLE, new String[] { "_id", "YY", "MM", "DD", "rawrx", "rawtx", "rx", "tx" }, "uid=?",
				new String[] { Long.toString(uid) }, null, null, "_id DESC", "1");
	}

	/** The uid's rows of a day: _id. */
	public Cursor queryByUidAndDate(long uid, int year, int month, int day) {
		return database.query(TABLE, new String[] { "_id" }, "uid=? and YY=? and MM=? and DD=?",
				new String[] { Long.toString(uid), "" + year, "" + month, "" + day }, null, null, null);
	}

	public void save(int year, int month, int day, int week, boolean roaming, String name, String uid, long rx, long tx, long rawRx, long rawTx) {
		ContentValues values = new ContentValues();
		values.put("YY", year);
		values.put("MM", month);
		values.put("DD", day);
		values.put("week", week);
		values.put("roaming", roaming ? 1 : 0);
		values.put("name", name);
		values.put("uid", uid);
		values.put("rx", rx);
		values.put("tx", tx);
		values.put("rawrx", rawRx);
		values.put("rawtx", rawTx);
		database.insert(TABLE, null, values);
	}

	public void deleteRow(int id) {
		database.delete(TABLE, "_id=?", new String[] { Integer.toString(id) });
	}

	public void deleteAll() {
		database.delete(TABLE, null, null);
	}

	/** Deletes the rows of the years before last year. */
	public void cleanOld() {
		database.delete(TABLE, "YY<?", new String[] { "" + (Calendar.getInstance().get(Calendar.YEAR) - 1) });
	}

	private Cursor select(String columns, String where, Object... args) {
		String[] s = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			s[i] = String.valueOf(args[i]);
		}
		return database.rawQuery("SELECT " + columns + " FROM " + TABLE + " WHERE " + where + " ORDER BY uid", s);
	}

	public Cursor queryDay(int year, int month, int day) {
		return select(COLUMNS, "YY=? and MM=? and DD=?", year, month, day);
	}

	public Cursor queryWeek(int year, int week) {
		return select(COLUMNS, "YY=? and week=?", year, week);
	}

	public Cursor queryWeekFromStartDay(int year, int week, int startDay) {
		return select(COLUMNS, "YY=? and week=? and DD>=?", year, week, startDay);
	}

	public Cursor queryMonthFromStartDay(int year, int month, int startDay) {
		return select(COLUMNS, "YY=? and MM=? and DD>=?", year, month, startDay);
	}

	/** Rows of two months of a year, with MM and DD in columns 4 and 5. */
	public Cursor queryTwoMonths(int year, int month1, int month2) {
		return select(COLUMNS + ", MM, DD", "YY=? and (MM=? or MM=?)", year, month1, month2);
	}

	/** Rows of two months of two years, with YY, MM and DD in columns 4-6. */
	public Cursor queryYearChange(int year1, int month1, int year2, int month2) {
		return select(COLUMNS + ", YY, MM, DD", "(YY=? and MM=?) or (YY=? and MM=?)", year1, month1, year2, month2);
	}

	/** Rows from the start day of the statistics month before the current one up to today. */
	public Cursor querySixtyDays(int year, int month, int startDay, int day) {
		Calendar from = Calendar.getInstance();
		from.set(year, month - 1, 1);
		from.add(Calendar.MONTH, day >= startDay ? -1 : -2);
		from.set(Calendar.DAY_OF_MONTH, Math.min(startDay, from.getActualMaximum(Calendar.DAY_OF_MONTH)));
		int stamp = from.get(Calendar.YEAR) * 10000 + (from.get(Calendar.MONTH) + 1) * 100 + from.get(Calendar.DAY_OF_MONTH);
		return select(COLUMNS, "YY*10000+MM*100+DD>=CAST(? AS INTEGER)", stamp);
	}

	public Cursor queryYear(int year) {
		return select(COLUMNS, "YY=?", year);
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "DatabaseApps", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, YY INTEGER, MM INTEGER, DD INTEGER,"
					+ " week INTEGER, roaming INTEGER, name TEXT, uid TEXT, rx INTEGER, tx INTEGER, rawrx INTEGER, rawtx INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
