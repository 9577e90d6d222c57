package msd.n2g.n3g.dev.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * Traffic per day and network type ("trafficstat"). The type-0 row of a day holds the
 * all-interface totals (totaltx, totalrx); the rows of types 1-15 hold mobile tx and rx.
 * Call open before any query.
 */
public class HourlyStatsStore {

	static final String TABLE = "trafficstat";

	private final Helper helper;
	private SQLiteDatabase database;

	public HourlyStatsStore(Context context) {
		helper = new Helper(context);
	}

	public HourlyStatsStore open() {
		database = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		helper.close();
	}

	/** The day's totals rows: totaltx, totalrx, _id. */
	public Cursor queryDay(int year, int month, int day) {
		return database.query(TABLE, new String[] { "totaltx", "totalrx", "_id" }, "YY=? and MM=? and DD=? and type=0",
				args(year, month, day), null, null, "_id DESC");
	}

	/** The day's rows of one type: tx, rx, _id. */
	public Cursor queryType(int year, int month, int day, int type) {
		return database.query(TABLE, new String[] { "tx", "rx", "_id" }, "YY=? and MM=? and DD=? and type=?",
				args(year, month, day, type), null, null, "_id DESC");
	}

	/** Sum of mobile rx and tx (bytes) from one yyyymmdd to another, both included. */
	public Cursor queryMobileSum(int from, int to) {
		return database.rawQuery("SELECT SUM(rx), SUM(tx) FROM " + TABLE
				+ " WHERE type>0 AND YY*10000+MM*100+DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER)", args(from, to));
	}

	/** Sums per type from one yyyymmdd to another, both included: type, tx, rx, totaltx, totalrx. */
	public Cursor getPeriodTraffic(int from, int to) {
		return database.rawQuery("SELECT type, SUM(tx), SUM(rx), SUM(totaltx), SUM(totalrx) FROM " + TABLE
				+ " WHERE YY*10000+MM*100+DD BETWEEN CAST(? AS INTEGER) AND CAST(? AS INTEGER) GROUP BY type", args(from, to));
	}

	/** Per month of a year: MM, mobile rx, mobile tx, total rx, total tx, type. */
	public Cursor getMonthlyTraffic(int year) {
		return database.rawQuery("SELECT MM, SUM(rx), SUM(tx), SUM(totalrx), SUM(totaltx), type FROM " + TABLE
				+ " WHERE YY=? GROUP BY MM, type ORDER BY MM", args(year));
	}

	public void save(int year, int month, int day, long tx, long rx, long totalTx, long totalRx, boolean roaming, int week, int type) {
		ContentValues values = new ContentValues();
		values.put("YY", year);
		values.put("MM", month);
		values.put("DD", day);
		values.put("tx", tx);
		values.put("rx", rx);
		values.put("totaltx", totalTx);
		values.put("totalrx", totalRx);
		values.put("roaming", roaming ? 1 : 0);
		values.put("week", week);
		values.put("type", type);
		database.insert(TABLE, null, values);
	}

	public void deleteRow(int id) {
		database.delete(TABLE, "_id=?", args(id));
	}

	public void deleteAll() {
		database.delete(TABLE, null, null);
	}

	/** Deletes the rows of the years before last year. */
	public void cleanOld() {
		database.delete(TABLE, "YY<?", args(Calendar.getInstance().get(Calendar.YEAR) - 1));
	}

	static String[] args(int... values) {
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = Integer.toString(values[i]);
		}
		return s;
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "DatabaseTraffic", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER primary key autoincrement, YY INTEGER, MM INTEGER, DD INTEGER,"
					+ " tx INTEGER, rx INTEGER, totaltx INTEGER, totalrx INTEGER, roaming INTEGER, week INTEGER, type INTEGER);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
