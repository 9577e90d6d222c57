/*
 * Records per-app traffic for each calendar day. onStartCommand goes through a 30-second throttle
 * whose timestamp lives in shared preferences. When the throttle passes, an AppUsageUpdater built
 * with this service runs on a new thread; otherwise the service stops itself. collectAppUsage
 * walks the installed packages that hold INTERNET, reads each uid's byte counters and turns them
 * into a day total by comparing them with the uid's stored row. It then replaces that day's row,
 * and every row stores both the day total and the raw counters used as the next baseline.
 */
package msd.n2g.n3g.services;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import msd.n2g.n3g.database.AppUsageDb;

public class ServiceApp extends Service {

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Set context
		super.onCreate();
		// Kept so the worker thread can reach system services and the database through this
		// service.
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

	}

	/**
	 * Lets a pass run at most once per 30 seconds, even across service restarts, because the last
	 * run time is kept in preferences and not in this object. A skipped call stops the service at
	 * once.
	 */
	public void throttleUsageUpdate() {

		long now = System.currentTimeMillis();
		long elapsed = now - prefs.getLong("overloadProtectionApp", 0);

		// Example: a stored stamp of 100000 ms and a current time of 125000 ms give 25000, which
		// is not over 30000, so the service stops. A missing key reads as 0, so the first call
		// always passes.
		if(elapsed > (30 * 1000))
		{
			// Clock
			prefsEditor.putLong("overloadProtectionApp", now);
			// The stamp is committed before the worker starts, so a start that arrives while the
			// worker is still running is throttled.
			prefsEditor.commit();

			// Launch thread
			try
			{
				AppUsageUpdater updater = new AppUsageUpdater(this);
				// If creating or starting the thread throws, the exception is dropped and the
				// service is not stopped here.
				new Thread(updater).start();
			}
			catch(Exception e) { }
		}
		else
		{
			this.stopSelf();
		}
	}

	/**
	 * Runs on a worker thread; any exception ends the pass silently and stops the service.
	 */
	public void collectAppUsage()
	{
		try
		{
			long sRx = 0, sTx = 0, currentRx = 0, currentTx = 0;
			String appName = "", pUid = "";
			int row = 0, dbYear = 0, dbMonth = 0, dbDay = 0, dbWeek = 0;
			boolean dataRoaming = false;

			// Phone context
		    Calendar c = Calendar.getInstance();
			// The week comes from Calendar, while year, month and day are parsed back from
			// local-time format strings into plain numbers.
			dbWeek = c.get(Calendar.WEEK_OF_YEAR);
			Date now = new Date();
			DateFormat dfYear = new SimpleDateFormat("yyyy");
			DateFormat dfMonth = new SimpleDateFormat("MM");
			DateFormat dfDay = new SimpleDateFormat("dd");
			dbYear = Integer.parseInt(dfYear.format(now));
			dbMonth = Integer.parseInt(dfMonth.format(now));
			dbDay = Integer.parseInt(dfDay.format(now));

			TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// The roaming flag is read once per pass and stored on every row this pass writes.
			dataRoaming = telephony.isNetworkRoaming();

			// App counters
			final PackageManager pack = context.getPackageManager();
			Iterator<PackageInfo> apps = pack.getInstalledPackages(0).iterator();
			AppUsageDb usageDb = new AppUsageDb(this.context);
			usageDb.open();
			while (apps.hasNext()) {

				// Application
				final PackageInfo p = apps.next();
				// checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so
				// only packages holding INTERNET are measured.
				boolean access_internet = (pack.checkPermission(android.Manifest.permission.INTERNET, p.packageName)) == 0 ? true: false;
				if (access_internet) {

					// App info
					pUid = Integer.toString(p.applicationInfo.uid);
					currentRx = TrafficStats.getUidRxBytes(Integer.parseInt(pUid));
					currentTx = TrafficStats.getUidTxBytes(Integer.parseInt(pUid));
					// A uid with no received bytes or no sent bytes is skipped and gets no row for
					// the day.
					if (currentRx > 0 && currentTx > 0) {

						// Load data from Db
						sRx = currentRx;
						sTx = currentTx;
						// Only the first row the query returns is used as the reference for the
						// difference.
						Cursor cursor = usageDb.queryByUid(Integer.parseInt(pUid));
						if(cursor.moveToNext()) {
							// If the reference row is from an earlier day, today's usage is the
							// counter growth since that row. Example: saved RX 1000 and current
							// 1500 give 500. If either counter shrank, as after a reboot, the
							// current values themselves are used.
							if (cursor.getInt(1) != dbYear || cursor.getInt(2) != dbMonth || cursor.getInt(3) != dbDay) {
								if (currentRx - cursor.getLong(4) >= 0 && currentTx - cursor.getLong(5) >= 0) {
									sRx = currentRx - cursor.getLong(4); // Current RX - Saved RX
									sTx = currentTx - cursor.getLong(5); // Current TX - Saved TX
								}
							} else {
								// If the reference row is from the same day, the growth since the
								// last pass is added to the stored day total. Example: saved raw
								// 1000, total 300 and current 1400 give 700. The old row is
								// deleted because a fresh one replaces it.
								if (currentRx - cursor.getLong(4) >= 0 && currentTx - cursor.getLong(5) >= 0) {
									sRx = (currentRx - cursor.getLong(4)) + cursor.getLong(6); // (Current RX - Saved RX) + Saved TOTAL
									sTx = (currentTx - cursor.getLong(5)) + cursor.getLong(7); // (Current TX - Saved TX) + Saved TOTAL
									row = cursor.getInt(0);
									usageDb.deleteRow(row);
								} else {
									// The counters fell below the saved raw values, so they
									// restarted from zero. Everything they now show is new and is
									// added to the day total.
									sRx = cursor.getLong(6) + currentRx; // Saved TOTAL + Current RX
									sTx = cursor.getLong(7) + currentTx; // Saved TOTAL + Current TX
									row = cursor.getInt(0);
									usageDb.deleteRow(row);
								}
							}
						}
						cursor.close();

						// New traffic entry
						Cursor existingEntry = usageDb.queryByUidAndDate(Integer.parseInt(pUid), dbYear, dbMonth, dbDay);
						while(existingEntry.moveToNext()) {
							row = existingEntry.getInt(0);
							usageDb.deleteRow(row);
						}
						existingEntry.close();

						appName = p.applicationInfo.loadLabel(pack).toString();
						// The raw counters stored here are the baseline the next pass subtracts.
						usageDb.insert(dbYear, dbMonth, dbDay, dbWeek, dataRoaming, appName, pUid, sRx, sTx, currentRx, currentTx);

					}
				}
			} // End application loop.

			// Close database handler
			usageDb.close();

			// Stop service
			this.stopSelf();

		}
		catch(Exception e) { this.stopSelf(); } // Failure
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		super.onStartCommand(intent, flags, startId);

		// Update app counters
		throttleUsageUpdate();

		// Not sticky: the system does not recreate the service after killing it, so the next run
		// needs another start call.
		return Service.START_NOT_STICKY;
	}
}
