/*
 * A sticky service that tracks which network type the phone is on and charges elapsed seconds and
 * bytes to that type. Types index 16-slot arrays. updateNetworkState watches for a type change or
 * a forced pass and charges the time and mobile bytes since the last charge to the type in effect;
 * only a forced pass with no type change also tries to write them out. saveTraffic merges pending
 * bytes into DayUsageDb and saveDuration merges seconds into the hourly NetworkStatDatabase. Each
 * writes at most once per 30 seconds, summing with the stored rows for the date and replacing
 * them. onCreate sets every baseline and registers a telephony listener, which onDestroy removes.
 */
package msd.n2g.n3g.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.TrafficStats;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.traffic.widget.classes.ColorDefaults;
import app.traffic.widget.classes.DataFormatter;
import msd.n2g.n3g.database.DayUsageDb;
import app.widget.storage.NetworkStatDatabase;

@SuppressLint("SimpleDateFormat")
public class ServiceNetwork extends Service{

	Context context;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	NetworkStatDatabase hourDb;

	ColorDefaults signalHelper = new ColorDefaults();
	DataFormatter stateTracker = new DataFormatter();
	TelephonyManager telephony;
	/**
	 * Registered for signal strength, data connection and service state in onCreate, and
	 * unregistered in onDestroy.
	 */
	SignalListener signalListener = null;

	boolean wasConnected = false;
	boolean connected = false;
	/**
	 * Set by every onStartCommand and cleared at the end of a completed updateNetworkState pass.
	 */
	boolean forceUpdate = false;

	int rawNetworkType = 0;

	int lastPreferredMode = -1;
	int preferredMode = 0;

	/**
	 * -1 means no reading yet. The first pass replaces it with the current type, so nothing is
	 * ever charged to index -1.
	 */
	int lastNetworkType = -1;
	int networkType = 0;

	/**
	 * Filled with noSignal in onCreate. The value for each slot is stored on every hourly row that
	 * saveDuration writes for it.
	 */
	int[] slotSignals = new int[16];
	int year = 0;
	int month = 0;
	int day = 0;
	int hour = 0;
	int minute = 0;
	int weekOfYear = 0;
	int noSignal = 99;

	/**
	 * Time of the last duration charge. accumulateDuration measures from here and then moves it
	 * forward.
	 */
	long lastAccumulate = 0;
	long accumulateNow = 0;
	/**
	 * These stay -1 until onCreate reads the live counters. After that they are the baselines each
	 * traffic delta is taken against.
	 */
	long lastMobileTx = -1;
	long lastMobileRx = -1;
	long lastTotalTx = -1;
	long lastTotalRx = -1;
	long mobileTx = -1;
	long mobileRx = -1;
	long totalTx = -1;
	long totalRx = -1;
	/**
	 * Seconds and mobile bytes per type that are not yet written. The save methods read and zero
	 * each slot they write.
	 */
	long[] slotSeconds = new long[16];
	long[] slotTxBytes = new long[16];
	long[] slotRxBytes = new long[16];
	/**
	 * Growth of the device-wide byte counters not yet written, summed across all types.
	 */
	long pendingTotalTx = 0;
	long pendingTotalRx = 0;
	/**
	 * Every gate time is set in onCreate, so nothing is written and the date is not read until 30
	 * seconds after creation.
	 */
	long lastDateRefresh = 0;
	long clockNow = 0;
	long lastSaveTraffic = 0;
	long trafficNow = 0;
	long lastSaveDuration = 0;
	long timeNow = 0;

	/**
	 * Reads the network type and preferred mode, charges the time and traffic since the last
	 * charge, and refreshes the alert on changes. It then stores this pass's values as the next
	 * baseline. Any exception drops the rest of the pass and leaves the last* fields and
	 * forceUpdate unchanged.
	 */
	final void updateNetworkState(){
		// Settings.Secure gives -1 for preferred_network_mode when the setting is absent.
		try
		{

			// GET RAW NETWORK TYPE FROM TELEPHONY
			rawNetworkType = telephony.getNetworkType();

			// GET INTERNAL PREFS
			preferredMode = Settings.Secure.getInt(context.getContentResolver(), "preferred_network_mode", -1);

			// CONVERT RAW NETWORK TYPE TO INT
			if (rawNetworkType == 1) {
				// Values 0 to 15 pass through unchanged and anything else becomes 0, which keeps
				// networkType a valid index into the 16-slot arrays.
				networkType = 1;
			} else
			if (rawNetworkType == 2) {
				networkType = 2;
			} else
			if (rawNetworkType == 3) {
				networkType = 3;
			} else
			if (rawNetworkType == 4) {
				networkType = 4;
			} else
			if (rawNetworkType == 5) {
				networkType = 5;
			} else
			if (rawNetworkType == 6) {
				networkType = 6;
			} else
			if (rawNetworkType == 7) {
				networkType = 7;
			} else
			if (rawNetworkType == 8) {
				networkType = 8;
			} else
			if (rawNetworkType == 9) {
				networkType = 9;
			} else
			if (rawNetworkType == 10) {
				networkType = 10;
			} else
			if (rawNetworkType == 11) {
				networkType = 11;
			} else
			if (rawNetworkType == 12) {
				networkType = 12;
			} else
			if (rawNetworkType == 13) {
				networkType = 13;
			} else
			if (rawNetworkType == 14) {
				networkType = 14;
			} else
			if (rawNetworkType == 15) {
				networkType = 15;
			} else
			if (rawNetworkType == 0) {
				networkType = 0;
			} else {
				// Raw: Type 0 conversion
				networkType = 0;
			}

			// Fix for first run
			if (lastNetworkType == -1){
				// On the first pass the current type also becomes the previous one, so no type
				// change is detected.
				lastNetworkType = networkType;
			}

			// Slot indicator
			if(prefs.getBoolean("Statistic", true) == true){
				// Runs only when statistics are on and either the pass is forced or the type
				// changed. Otherwise time and bytes keep building up until a later charge.
				if(forceUpdate || lastNetworkType != networkType){

					// LAST SLOT - SAVE TIME VALUES
					if (forceUpdate == true && lastNetworkType == networkType) {
						// Forced with no change: the charge goes to the current type and both
						// saves are tried, but each writes only after 30 seconds since its last
						// write. Example: a forced pass 40 s after a write adds 40 s and writes;
						// another 10 s later adds 10 s and keeps it in memory.
						accumulateDuration(networkType);
						saveDuration();
						accumulateTraffic(networkType);
						saveTraffic();
					} else {
						// Type changed: the interval since the last charge belongs to the type
						// being left, so it is charged there and kept in memory for a later save.
						accumulateDuration(lastNetworkType);
						accumulateTraffic(lastNetworkType);
					}
				}
			}


			// GET CONNECTION STATE
			connected = signalHelper.isDataConnected(context);

			// UPDATE SLOT INFO
			if (lastNetworkType != networkType
					|| lastPreferredMode != preferredMode
					|| wasConnected != connected) {

				// SAVE CURRENT MODE AND STATUS TO MEMORY
				if (lastPreferredMode != preferredMode || lastNetworkType != networkType) {
					// Written only when the mode or the type changed, not for a change in
					// connection state alone.
					prefsEditor.putInt("preferred_network_mode", preferredMode);
					prefsEditor.putInt("status", networkType);
					prefsEditor.commit();
				}

				// SHOW NOTIFICATIONS
				boolean airplaneMode =false;
				if(Settings.System.getInt(this.getContentResolver(),Settings.System.AIRPLANE_MODE_ON,0)==1) {
					airplaneMode =true;
				}
				// A stored alert level other than 1 is used only when there is no network type and
				// airplane mode is off. Every other case passes 1, and a missing preference reads
				// as 1.
				if(networkType==0 && prefs.getInt("LostSignalAlert", 1)!=1 && airplaneMode==false){
					signalHelper.setSignalAlert(context,prefs.getInt("LostSignalAlert", 1));
				} else {
					signalHelper.setSignalAlert(context, 1);
				}
			}

			// UPDATE STATE AND PREF VALUES
			forceUpdate = false;
			// These become the baseline the next pass compares against.
			lastNetworkType = networkType;
			lastPreferredMode = preferredMode;
			wasConnected = connected;
		}
		catch(Exception e) {
			// Do not let this class fail!!!
		}
	}

	/**
	 * Charges mobile-byte growth since the last reading to one slot and adds device-wide growth to
	 * the pending totals. Example: TX plus RX totals rise from 10000 to 10600, so 600 becomes
	 * pending; mobile rises from 4000 to 4250, so the slot gets 250. With no net change nothing
	 * happens, and a net drop only re-reads the baselines.
	 */
	private void accumulateTraffic(int slotTypeToUpdate) {
		try
		{
			// CURRENT TRAFFIC READING
			totalTx = TrafficStats.getTotalTxBytes();
			totalRx = TrafficStats.getTotalRxBytes();
			long sTotalTx = totalTx - lastTotalTx;
			long sTotalRx = totalRx - lastTotalRx;
			if (sTotalTx + sTotalRx != 0) {

				// VERIFY TRAFFIC COUNTERS ARE UP | STILL >0 AFTER REBOOT
				if (sTotalTx + sTotalRx > 0) {
					mobileTx = TrafficStats.getMobileTxBytes();
					mobileRx = TrafficStats.getMobileRxBytes();

					// CALCULATE DATA DIFFERENCE SINCE LAST READ
					long sTx = mobileTx - lastMobileTx;
					long sRx = mobileRx - lastMobileRx;

					// SAVE NEW DATA TO MEMORY
					slotTxBytes[slotTypeToUpdate] += sTx;
					slotRxBytes[slotTypeToUpdate] += sRx;

					// TOTAL BYTE COUNTERS CHANGE
					pendingTotalTx += sTotalTx;
					pendingTotalRx += sTotalRx;

					// SAVE CURRENT COUNTER TO MEMORY
					lastMobileTx = mobileTx;
					lastMobileRx = mobileRx;
					lastTotalTx = totalTx;
					lastTotalRx = totalRx;
				} else {
					// TOTAL BYTE COUNTERS ZERO | RESET COUNTERS TO CURRENT VALUE
					lastMobileTx = TrafficStats.getMobileTxBytes();
					lastMobileRx = TrafficStats.getMobileRxBytes();
					lastTotalTx = TrafficStats.getTotalTxBytes();
					lastTotalRx = TrafficStats.getTotalRxBytes();
				}
			}
		}
		catch(Exception e) {
			// Do not allow this to fail!!!
		}
	}

	/**
	 * Re-reads the local date, hour, minute and week only once 30 seconds have passed since the
	 * last read. Both save methods call this only after their own 30-second gates, which were set
	 * in onCreate no earlier than lastDateRefresh, so the first call always fills these fields.
	 */
	private void refreshClock() {
		clockNow = System.currentTimeMillis();

		// Update date data
		if (lastDateRefresh + 30000 < clockNow) {
			lastDateRefresh = clockNow;
			final Date now = new Date();
			final DateFormat dfYear = new SimpleDateFormat("yyyy");
			final DateFormat dfMonth = new SimpleDateFormat("MM");
			final DateFormat dfDay = new SimpleDateFormat("dd");
			final DateFormat dfHour = new SimpleDateFormat("HH");
			final DateFormat dfMinute = new SimpleDateFormat("mm");
			year = Integer.parseInt(dfYear.format(now));
			month = Integer.parseInt(dfMonth.format(now));
			day = Integer.parseInt(dfDay.format(now));
			hour = Integer.parseInt(dfHour.format(now));
			minute = Integer.parseInt(dfMinute.format(now));

			final Calendar cal = Calendar.getInstance();
			weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
		}
	}

	/**
	 * Adds whole seconds since the previous charge to one slot. The division truncates, so 2500 ms
	 * adds 2.
	 */
	private void accumulateDuration(int slotTypeToUpdate) {

		try
		{
			// Calculate DURATION
			accumulateNow = System.currentTimeMillis();
			long slotDuration = (accumulateNow - lastAccumulate) / 1000;
	        lastAccumulate = accumulateNow;

			// ADD NEW DURATION TO MEMORY
			slotSeconds[slotTypeToUpdate] += slotDuration;
		}
		catch(Exception e)
		{
			// Do not allow this to fail!!!
		}
	}

	/**
	 * At most every 30 seconds, drains the pending totals and per-type bytes into DayUsageDb.
	 * Stored rows for the same date and slot are summed in and deleted, then one combined row is
	 * inserted. The date comes from refreshClock and roaming is read at write time, so the whole
	 * interval is tagged with the current state.
	 */
	private void saveTraffic() {

		try
		{
			trafficNow = System.currentTimeMillis();
			if (trafficNow > lastSaveTraffic + 30000) {
				lastSaveTraffic = trafficNow;

				// UPDATE PHONE DATE AND ROAMING
				refreshClock();
				TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				boolean dataRoaming = telephony.isNetworkRoaming();

				// TOTAL TRAFFIC
				DayUsageDb dayDb = new DayUsageDb(context);
				dayDb.open();

				// Already saved data
				long totalTx = pendingTotalTx;
				// Pending totals are zeroed as soon as they are copied, before any database work.
				pendingTotalTx = 0;
				long totalRx = pendingTotalRx;
				pendingTotalRx = 0;
				long slotTx = 0;
				long slotRx = 0;
				int row = 0;

				// Prevent overwrite
				if (totalTx + totalRx != 0) {

					// SAVE TOTAL
					Cursor cursor = dayDb.queryTotal(year, month, day);
					// Example: 500 pending TX plus a stored row of 2000 gives a new total row of
					// 2500, and the old row is deleted.
					while(cursor.moveToNext()) {
						totalTx += cursor.getLong(0);
						totalRx += cursor.getLong(1);
						row = cursor.getInt(2);
						dayDb.deleteRow(row);
					}
					cursor.close();

					// Total
					dayDb.insert(year, month, day, 0, 0, totalTx, totalRx, dataRoaming, weekOfYear, 0);

					// SAVE EACH SLOT
					for (int slot = 1; slot < 16; slot++) {

						// The loop starts at 1 because the total row above is inserted with slot
						// 0, so bytes charged to type 0 are not written here.
						slotTx = slotTxBytes[slot];
						slotTxBytes[slot] = 0;

						slotRx = slotRxBytes[slot];
						slotRxBytes[slot] = 0;

						if (slotTx + slotRx > 0) {
							Cursor cursor1 = dayDb.querySlot(year, month, day, slot);
							while(cursor1.moveToNext()) {
								slotTx += cursor1.getLong(0);
								slotRx += cursor1.getLong(1);
								row = cursor1.getInt(2);
								dayDb.deleteRow(row);
							}
							cursor1.close();

							// Only positive counts are merged; a negative one (mobile counters
							// reset) is dropped above and the stored rows stay.
							if (slotTx + slotRx > 0) {
								dayDb.insert(year, month, day, slotTx, slotRx, 0, 0, dataRoaming, weekOfYear, slot);
							}
						}
					}

					// Refresh message
					signalHelper.checkUsageLimits(context);
					signalHelper.refreshNotification(context);
					signalHelper.refreshWidgets(context);
				}

				// Cleanup
				dayDb.close();
			}
		}
		catch(Exception e)
		{
			// Do not allow this to fail!!!
		}
	}

	/**
	 * At most every 30 seconds, writes each slot's pending seconds to the hourly database. It adds
	 * the seconds already stored for that date and slot and replaces those rows with one, which
	 * also carries the current hour and minute and the slot's signal value. Example: 40 pending
	 * plus a stored 3600 give one row of 3640.
	 */
	private void saveDuration() {

		try
		{
			timeNow = System.currentTimeMillis();
			if (lastSaveDuration + 30000 < timeNow) {

				// UPDATE PHONE DATE
				refreshClock();

				// Data management
				hourDb.openWritable();
				for (int slot = 0; slot < 16; slot++) {
					if(slotSeconds[slot] > 0){

						// TRANSACTION DATA
						int signal = slotSignals[slot];
						long total = slotSeconds[slot];
						slotSeconds[slot] = 0;

						// LOAD ACCUMULATED VALUE FOR THIS HOUR
						Cursor cursor = hourDb.queryByDateAndStatus(year, month, day, slot);
						while(cursor.moveToNext()) {
							total += (long)cursor.getInt(0);
							hourDb.deleteById(cursor.getInt(1));
						}
						cursor.close();

						// SAVE ACCUMULATED VALUE TO CONTROLED SLOT
						hourDb.insertRecord(year, month, day, hour, minute, 0, slot, total, weekOfYear, signal);
					}
				}
				// The stamp moves only after the loop and close finish, so an exception leaves the
				// gate open for the next call.
				hourDb.close();

				// SAVE NEW TIME STAMP
				lastSaveDuration = timeNow;
			}
		}
		catch(Exception e)
		{
			// Do not allow this to fail!!!
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Sets every time and counter baseline to the current values, so each first delta is measured
	 * from creation. It also marks every slot as having noSignal.
	 */
	@Override
	public void onCreate() {
		// Set context
		super.onCreate();
		final Context context = this;
		this.context = context;

		// Application framework
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Created once here, then opened and closed around each saveDuration write.
		hourDb = new NetworkStatDatabase(context, NetworkStatDatabase.HOUR_USAGE_DB);

		// Phone state and signal listener
		telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		signalListener = new SignalListener(this);
		telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
		signalHelper.refreshNotification(context);

		// Memory cache
		lastAccumulate = System.currentTimeMillis();
		accumulateNow = System.currentTimeMillis();
		lastDateRefresh = System.currentTimeMillis();
		clockNow = System.currentTimeMillis();
		lastSaveDuration = System.currentTimeMillis();
		timeNow = System.currentTimeMillis();
		lastSaveTraffic = System.currentTimeMillis();
		trafficNow = System.currentTimeMillis();
		// These replace the -1 initial values. Without them the first traffic delta would start
		// from -1 rather than from the counters at creation.
		lastMobileTx = TrafficStats.getMobileTxBytes();
		lastMobileRx = TrafficStats.getMobileRxBytes();
		lastTotalTx = TrafficStats.getTotalTxBytes();
		lastTotalRx = TrafficStats.getTotalRxBytes();
		for (int i = 0; i < 16; i++){
			slotSeconds[i] = 0;
			slotSignals[i] = noSignal;
			slotTxBytes[i] = 0;
			slotRxBytes[i] = 0;
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Every start forces a charge-and-save attempt even without a type change. Being sticky,
		// the service is recreated by the system after it is killed.
		forceUpdate = true;
		updateNetworkState();
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Stops telephony callbacks to the listener before the service goes away.
		telephony.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
