/*
 * A sticky service that counts seconds and bytes per telephony network type and keeps the status
 * notification and widgets in step with the radio. onCreate registers a NetworkStateListener for
 * service-state, data-connection and signal-strength changes. Each start command sets
 * internetCallback and calls updateNetworkState. That method maps the type to slots 0–15 and
 * charges elapsed time and byte growth to a slot through updateTime and updateTraffic. On a forced
 * call with an unchanged type, it flushes pending sums to NetworkStatDatabase and DayUsageDb, each
 * at most every 30 seconds. All pending sums live in fields and are lost with the process.
 */
package msd.n2g.n3g.dev.services;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.dev.classes.ColorPalette;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.DayUsageDb;

@SuppressLint("SimpleDateFormat")
public class ServiceNetwork extends Service {

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	TelephonyManager telephone;
	NetworkStatDatabase statsStore;

	// helper
	ColorDefaults networkHelper = new ColorDefaults();
	ColorPalette monitor = new ColorPalette();

	// status
	NetworkStateListener phoneListener = null;
	boolean lastDataEnabled = false;
	boolean internetCallbackDataEnabled = false;
	/**
	 * Set by onStartCommand and cleared at the end of each updateNetworkState. Sums are written to
	 * the databases only while this flag is set and the type is unchanged.
	 */
	boolean internetCallback = false;

	// status data:
	// current
	int networkType = 0;
	int oldNetworkMode = -1;
	int networkMode = 0;
	/**
	 * -1 means no type has been seen yet; the first call copies the new type in, so startup is not
	 * counted as a change.
	 */
	int lastNetworkType = -1;
	int newNetworkType = 0;
	int netTypeCharCount = 99;

	// internet
	long oldTx2g3g = -1;
	long oldRx2g3g = -1;
	long oldTxTotal = -1;
	long oldRxTotal = -1;
	long newTx2g3g = -1;
	long newRx2g3g = -1;
	long newTxTotal = -1;
	long newRxTotal = -1;

	// time-internet
	int[] timeType = new int[16];
	long[] time = new long[16]; // seconds per network type
	long usageTimeOld = 0;
	long usageTimeNew = 0;
	long timerOld = 0;
	long timerNew = 0;

	// internet
	long[] saveTxPerType = new long[16];
	/**
	 * Pending mobile bytes per slot, then pending totals over all interfaces, since the last save.
	 * saveDataUsage takes these values and zeroes them.
	 */
	long[] saveRxPerType = new long[16];
	long txTotal = 0;
	long rxTotal = 0;

	// variables
	long saveTimerOld = 0;
	long saveStatNew = 0;
	long saveStatOld = 0;
	long saveTimerNew = 0;

	// date variables
	int year, month, day, hour, minute, week = 0;

	// collect network data
	@SuppressWarnings("deprecation")
	final void updateNetworkState() {
		// An exception abandons the update before the previous-state fields are stored, so the
		// next call compares against the older state.
		try {
			networkType = telephone.getNetworkType();
			networkMode = Settings.Secure.getInt(context.getContentResolver(), "preferred_network_mode", -1);

			// 2g
			if (networkType == 1) {
				newNetworkType = 1; //GPRS
			}
			// 2g
			else if (networkType == 2) {
				newNetworkType = 2; //EDGE 
			}
			// 3g
			else if (networkType == 3) {
				newNetworkType = 3; //UMTS
			}
			// 2g
			else if (networkType == 4) {
				newNetworkType = 4; //CDMA
			}
			else if (networkType == 5) {
				newNetworkType = 5; //EVDO_0
			}
			else if (networkType == 6) {
				newNetworkType = 6; //EVDO_A
			}
			else if (networkType == 7) {
				newNetworkType = 7; //1xRTT
			}
			else if (networkType == 8) {
				newNetworkType = 8; //HSDPA
			}
			else if (networkType == 9) {
				newNetworkType = 9; //HSUPA
			}
			else if (networkType == 10) {
				newNetworkType = 10; //HSPA
			}
			else if (networkType == 11) {
				newNetworkType = 11; //IDEN
			}
			else if (networkType == 12) {
				newNetworkType = 12; //EVDO_B
			}
			// 4g
			else if (networkType == 13) {
				newNetworkType = 13; //LTE
			}
			else if (networkType == 14) {
				newNetworkType = 14; //EHRPD
			}
			else if (networkType == 15) {
				newNetworkType = 15; //HSPAP
			}
			else if (networkType == 0) {
				newNetworkType = 0; //UNKNOWN (0);
			}
			else {
				// Types above 15 fall into slot 0, which keeps every index inside the 16-element
				// arrays.
				newNetworkType = 0; //UNKNOWN (default);
			}

			// prepare
			if (lastNetworkType == -1) {
				lastNetworkType = newNetworkType;
			}

			// With collection on, counting happens only on a forced call or a type change. On a
			// forced call with the same type, time and bytes since the last count go to that type
			// and a flush is attempted. On a type change they go to the old type: moving from 3 to
			// 13 charges the gap to slot 3, and later traffic counts toward 13. Calls with neither
			// leave the baselines alone, so the gap is charged at the next count.
			if (prefs.getBoolean("Statistic", true) == true) {
				// start update time when changing internet status
				if (internetCallback == true || lastNetworkType != newNetworkType) {
					// wakeup
					if (internetCallback == true && lastNetworkType == newNetworkType) {
						// update time
						updateTime(newNetworkType);
						saveDataUsageTime();
						// update traffic
						updateTraffic(newNetworkType);
						saveDataUsage();
					} else {
						// update time
						updateTime(lastNetworkType);
						// update traffic
						updateTraffic(lastNetworkType);
					}
				}
			}

			// check on/off internet data
			internetCallbackDataEnabled = networkHelper.isMobileDataEnabled(context);

			// update notification bar
			if (lastNetworkType != newNetworkType || oldNetworkMode != networkMode || lastDataEnabled != internetCallbackDataEnabled) {
				// The stored mode and status change only when the mode or type changes; a change
				// in mobile data on/off alone only redraws.
				if (oldNetworkMode != networkMode || lastNetworkType != newNetworkType) {
					editor.putInt("preferred_network_mode", networkMode);
					editor.putInt("status", newNetworkType);
					editor.commit();
				}
				// In slot 0, a LostSignalAlert value other than 1 is passed to the notification
				// unless airplane mode is on; every other case uses mode 1.
				if (newNetworkType == 0 && prefs.getInt("LostSignalAlert", 1) != 1) {
					boolean isEnabled = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
					if (isEnabled == false) {
						networkHelper.updateNotification(context, prefs.getInt("LostSignalAlert", 1));
						networkHelper.refreshOnOffWidgets(context);
					} else {
						networkHelper.updateNotification(context, 1);
						networkHelper.refreshOnOffWidgets(context);
					}
				} else {
					networkHelper.updateNotification(context, 1);
					networkHelper.refreshOnOffWidgets(context);
				}
			}

			// forcedUpdate
			internetCallback = false;
			// These are stored only after the counting and notification steps, which compare the
			// new readings against them.
			lastNetworkType = newNetworkType;
			oldNetworkMode = networkMode;
			lastDataEnabled = internetCallbackDataEnabled;

		} catch (Exception e) {
		}
	}

	// update internet data
	private void updateTraffic(int newType) {
		try {
			newTxTotal = TrafficStats.getTotalTxBytes();
			newRxTotal = TrafficStats.getTotalRxBytes();
			long diffTotalTx = (newTxTotal - oldTxTotal);
			long diffTotalRx = (newRxTotal - oldRxTotal);
			// A zero change does nothing. A rise is charged: totals going from 1000/5000 to
			// 1500/5200 add 500 to txTotal and 200 to rxTotal, and the growth of the mobile
			// counters goes to the slot. A fall, as after a counter reset, only takes new
			// baselines.
			if (diffTotalTx + diffTotalRx != 0) {
				if (diffTotalTx + diffTotalRx > 0) {
					newTx2g3g = TrafficStats.getMobileTxBytes();
					newRx2g3g = TrafficStats.getMobileRxBytes();
					long diffTx = newTx2g3g - oldTx2g3g;
					long diffRx = newRx2g3g - oldRx2g3g;
					saveTxPerType[newType] += diffTx;
					saveRxPerType[newType] += diffRx;
					txTotal += diffTotalTx;
					rxTotal += diffTotalRx;
					oldTx2g3g = newTx2g3g;
					oldRx2g3g = newRx2g3g;
					oldTxTotal = newTxTotal;
					oldRxTotal = newRxTotal;
				} else {
					// reset
					oldTx2g3g = TrafficStats.getMobileTxBytes();
					oldRx2g3g = TrafficStats.getMobileRxBytes();
					oldTxTotal = TrafficStats.getTotalTxBytes();
					oldRxTotal = TrafficStats.getTotalRxBytes();
				}
			}
		} catch (Exception e) {
		}
	}

	// check if changing days, months, years
	private void updateDate() {
		// date update
		timerNew = System.currentTimeMillis();
		// The date fields start at 0 and are refreshed at most once per 30 seconds, so they can
		// trail the clock by about that much. onCreate sets timerOld no later than either save
		// timer, so the first save always refreshes the date fields first.
		if ((timerOld + 30000) < timerNew) {
			timerOld = timerNew;
			Date date = new Date();
			SimpleDateFormat yearDate = new SimpleDateFormat("yyyy");
			SimpleDateFormat monthDate = new SimpleDateFormat("MM");
			SimpleDateFormat dayDate = new SimpleDateFormat("dd");
			SimpleDateFormat hourDate = new SimpleDateFormat("HH");
			SimpleDateFormat minuteDate = new SimpleDateFormat("mm");
			Calendar calendar = Calendar.getInstance();
			year = (Integer.parseInt(yearDate.format(date)));
			month = (Integer.parseInt(monthDate.format(date)));
			day = (Integer.parseInt(dayDate.format(date)));
			hour = (Integer.parseInt(hourDate.format(date)));
			minute = (Integer.parseInt(minuteDate.format(date)));
			week = calendar.get(Calendar.WEEK_OF_YEAR);
		}
	}

	// update internet time
	private void updateTime(int newType) {
		try {
			usageTimeNew = System.currentTimeMillis();
			// Only whole seconds are counted, and the baseline moves to the exact time, so 2,750
			// ms adds 2 and the 750 ms is lost.
			long addTimeNew = (usageTimeNew - usageTimeOld) / 1000;
			time[newType] += addTimeNew;
			usageTimeOld = usageTimeNew;
		} catch (Exception e) {
		}
	}

	// save internet usage
	private void saveDataUsage() {
		try {

			// save data every 30sec
			saveTimerNew = System.currentTimeMillis();
			// The pending totals are taken and zeroed before writing. If they are nonzero, today's
			// total rows are added into them, deleted and replaced by one row: 500/200 pending
			// plus a stored 1000/3000 gives 1500/3200.
			if (saveTimerNew > saveTimerOld + 30000) {
				saveTimerOld = saveTimerNew;

				// update date
				updateDate();

				// save roaming status
				boolean getRoaming = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isNetworkRoaming();

				// connect stats sqlite
				DayUsageDb store = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
				store.open();

				// update total usage
				long totalTx = txTotal;
				txTotal = 0;
				long totalRx = rxTotal;
				rxTotal = 0;
				// save total if != 0
				if (totalTx + totalRx != 0) {
					Cursor saveMobile = store.queryTotal(year, month, day);
					while (saveMobile.moveToNext()) {
						totalTx += saveMobile.getLong(0);
						totalRx += saveMobile.getLong(1);
						store.deleteRow(saveMobile.getInt(2));
					}
					saveMobile.close();
					store.insert(year, month, day, 0, 0, totalTx, totalRx, getRoaming, week, 0);

					// Slots 1 to 15 are merged the same way into per-type rows. Per-type sums are
					// flushed only in a save where the pending totals are nonzero.
					for (int i = 1; i < 16; ++i) {
						long tx = saveTxPerType[i];
						saveTxPerType[i] = 0;
						long rx = saveRxPerType[i];
						saveRxPerType[i] = 0;
						if (tx + rx > 0) {
							Cursor saveMobileType = store.querySlot(year, month, day, i);
							while (saveMobileType.moveToNext()) {
								tx += saveMobileType.getLong(0);
								rx += saveMobileType.getLong(1);
								store.deleteRow(saveMobileType.getInt(2));
							}
							saveMobileType.close();
							// Only positive sums are saved; a negative count (mobile counters
							// reset) is dropped above and the stored rows stay.
							if (tx + rx > 0) {
								store.insert(year, month, day, tx, rx, 0, 0, getRoaming, week, i);
							}
						}
					}

					// save to preferences
					networkHelper.saveDataUsage(context);

					// refresh all widgets
					networkHelper.refreshWidget(context);

					// refresh sync
					networkHelper.refreshSync(context);

				}
				store.close();
			}
		} catch (Exception e) {
		}
	}

	// save usage time for data
	private void saveDataUsageTime() {
		try {
			saveStatNew = System.currentTimeMillis();
			// update time
			if ((saveStatOld + 30000) < saveStatNew) {
				// update date
				updateDate();
				// time
				statsStore.openWritable();
				// The seconds in each nonzero slot are added to today's rows for that slot. Those
				// rows are deleted and replaced by one record stamped with the current hour and
				// minute and with the dataType from timeType, which onCreate fills with 99.
				for (int i = 0; i < 16; ++i) {
					if (time[i] > 0) {
						int dataType = timeType[i];
						long timeOld = time[i];
						time[i] = 0;
						Cursor mobileTime = statsStore.queryByDateAndStatus(year, month, day, i);
						while (mobileTime.moveToNext()) {
							timeOld += mobileTime.getInt(0);
							statsStore.deleteById(mobileTime.getInt(1));
						}
						mobileTime.close();
						statsStore.insertRecord(year, month, day, hour, minute, 0, i, timeOld, week, dataType);
					}
				}
				statsStore.close();
				saveStatOld = saveStatNew;
			}
		} catch (Exception e) {
		}
	}

	// start to collect network data services
	@Override
	public void onCreate() {
		super.onCreate();

		// shared prefs
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		statsStore = new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE);

		// collect network status
		telephone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new NetworkStateListener(ServiceNetwork.this);
		telephone.listen(phoneListener, PhoneStateListener.LISTEN_SERVICE_STATE
				| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
				| PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		networkHelper.refreshWidget(context);

		usageTimeOld = System.currentTimeMillis();
		usageTimeNew = System.currentTimeMillis();

		timerOld = System.currentTimeMillis();
		timerNew = System.currentTimeMillis();

		saveStatOld = System.currentTimeMillis();
		saveStatNew = System.currentTimeMillis();

		saveTimerOld = System.currentTimeMillis();
		saveTimerNew = System.currentTimeMillis();

		// current traffic counters
		oldTx2g3g = TrafficStats.getMobileTxBytes();
		// Counter baselines are taken at creation, so traffic from before the service started is
		// not charged to any slot.
		oldRx2g3g = TrafficStats.getMobileRxBytes();
		oldTxTotal = TrafficStats.getTotalTxBytes();
		oldRxTotal = TrafficStats.getTotalRxBytes();

		for (int i = 0; i < 16; ++i) {
			time[i] = 0;
			timeType[i] = 99;
			saveTxPerType[i] = 0;
			saveRxPerType[i] = 0;
		}
	}

	@Override
	public void onDestroy() {
		telephone.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// forced update on every start
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		internetCallback = true;
		updateNetworkState();

		// The system restarts the service after it is killed. The new instance runs onCreate
		// again, so the baselines and pending sums start over.
		return START_STICKY;
	}

}
