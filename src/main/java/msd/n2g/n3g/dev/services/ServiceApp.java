package msd.n2g.n3g.dev.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.TrafficStats;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import msd.n2g.n3g.database.AppUsageDb;

/**
 * Records per-app receive and send bytes into one row per app and day.
 */
public class ServiceApp extends Service {

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public void collectAppTraffic() {
		long nowTime = System.currentTimeMillis();
		long startTime = prefs.getLong("overloadProtectionApp", 0);
		// Throttle: a new run starts no sooner than 30 seconds after the last one. The timestamp
		// is saved before the thread starts, so calls that arrive close together are dropped and
		// the service stops.
		if ((nowTime - startTime) > 30000) {
			editor.putLong("overloadProtectionApp", nowTime);
			editor.commit();
			try {
				new Thread(new AppTrafficRunnable(this)).start();
			} catch (Exception e) {
			}
		} else {
			this.stopSelf();
		}
	}

	public void saveAppTraffic() {
		try {

			// get data for sqlite
			Calendar calendar = Calendar.getInstance();
			int week = calendar.get(Calendar.WEEK_OF_YEAR);
			Date date = new Date();
			SimpleDateFormat yearCal = new SimpleDateFormat("yyyy");
			SimpleDateFormat monthCal = new SimpleDateFormat("MM");
			SimpleDateFormat dayCal = new SimpleDateFormat("dd");
			int year = (Integer.parseInt(yearCal.format(date)));
			int month = (Integer.parseInt(monthCal.format(date)));
			int day = (Integer.parseInt(dayCal.format(date)));
			boolean roaming = (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming());

			// connect to sqlite
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			Iterator<PackageInfo> appList = packages.iterator();
			AppUsageDb dbHelper = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			dbHelper.open();

			// go through all installed apps
			while (appList.hasNext()) {
				PackageInfo appApc = (PackageInfo) appList.next();
				int checkApp = pm.checkPermission(android.Manifest.permission.INTERNET, appApc.packageName);

				// 0 is PackageManager.PERMISSION_GRANTED, so only apps holding INTERNET are
				// counted.
				if (checkApp == 0) {
					int uid = appApc.applicationInfo.uid;

					long appRx = TrafficStats.getUidRxBytes(uid);
					long appTx = TrafficStats.getUidTxBytes(uid);

					// Apps with zero traffic in either direction are skipped.
					if (appRx > 0 && appTx > 0) {

						long totalRx;
						long totalTx;

						// get apps data if exists
						Cursor databaseApp = dbHelper.queryByUid((long) uid);
						// Columns used: 0 row id, 1-3 date, 4-5 raw counters at last save, 6-7
						// stored totals.
						if (databaseApp.moveToNext()) {
							if (databaseApp.getInt(1) == year && databaseApp.getInt(2) == month && databaseApp.getInt(3) == day) {
								// same date: add to the stored totals and replace the row
								if ((appRx - (databaseApp.getLong(4)) >= 0) && ((appTx - (databaseApp.getLong(5))) >= 0)) {
									totalRx = appRx - (databaseApp.getLong(4)) + databaseApp.getLong(6);
									totalTx = appTx - (databaseApp.getLong(5)) + databaseApp.getLong(7);
								} else {
									totalRx = databaseApp.getLong(6) + appRx;
									totalTx = databaseApp.getLong(7) + appTx;
								}
								dbHelper.deleteRow(databaseApp.getInt(0));
							} else if ((appRx - (databaseApp.getLong(4)) >= 0) && ((appTx - (databaseApp.getLong(5))) >= 0)) {
								// other date: only the growth since the stored counters
								totalRx = appRx - (databaseApp.getLong(4));
								totalTx = appTx - (databaseApp.getLong(5));
							} else {
								totalRx = appRx;
								totalTx = appTx;
							}
						} else {
							totalRx = appRx;
							totalTx = appTx;
						}
						databaseApp.close();

						// delete all apps data on this day
						Cursor databaseDel = dbHelper.queryByUidAndDate((long) uid, year, month, day);
						while (databaseDel.moveToNext()) {
							dbHelper.deleteRow(databaseDel.getInt(0));
						}
						databaseDel.close();
						// save to db rx, tx and current rx, tx data
						String uidString = Long.toString(uid);
						// The raw counters are stored as well so the next run can find the
						// difference.
						dbHelper.insert(year, month, day, week, roaming, appApc.applicationInfo.loadLabel(pm).toString(), uidString, totalRx, totalTx, appRx, appTx);
					}
				}
			}
			// close sqlite
			dbHelper.close();

			// stop service
			this.stopSelf();

		} catch (Exception e) {
			this.stopSelf();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		// collect traffic data
		collectAppTraffic();

		// do not restart
		return Service.START_NOT_STICKY;
	}

}
