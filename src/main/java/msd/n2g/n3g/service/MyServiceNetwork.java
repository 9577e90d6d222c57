/*
 * Keeps a tally of how long the phone spends on each mobile network type and writes it to a
 * statistics database, one row per day and type. It also refreshes a notification whenever the
 * type, the preferred network mode or connectivity changes. onCreate sets up preferences, the
 * database, a telephony listener, a screen-state receiver and the timing baselines, and each start
 * command then forces a pass through updateNetworkState. That method credits elapsed time to a
 * type through accumulateTime and flushes the counters through saveStats, which refreshes the
 * cached date fields before writing.
 */
package msd.n2g.n3g.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.config.NetworkConstants;
import msd.n2g.n3g.global.PrefKeys;

@SuppressLint("SimpleDateFormat")
public class MyServiceNetwork extends Service {

	private NetworkStatDatabase statsDb;
	private TelephonyManager telephony;
	private Context context;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int weekOfYear;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private BroadcastReceiver screenReceiver;

    private NetworkStateListener signalListener = null;
    private boolean wasConnected = false;
    private boolean connected = false;

	private boolean forceUpdate = false;

	private int networkType = 0;
	/**
	 * -1 makes the first pass see a mode change, unless the setting is also absent, because
	 * absence is read as -1 too.
	 */
	private int lastPreferredMode = -1;
	private int preferredMode = 0;
	/**
	 * -1 means no sample yet; the first pass replaces it with the current type, so time is never
	 * credited to index -1.
	 */
	private int lastNetworkType = -1;

	int currentType = 0;

	boolean userPresent = false;
	boolean showOnLockScreen = false;

	int unknownLevel = 99;
	/**
	 * Signal level saved with each type's row; onCreate sets every entry to unknownLevel (99).
	 */
	int[] lastSignals = new int[NetworkConstants.TYPE_COUNT];
	/**
	 * Seconds not yet saved, indexed by the internal type from updateNetworkState, so TYPE_COUNT
	 * must exceed 15 for HSPAP time to be kept.
	 */
	private long[] secondsByType = new long[NetworkConstants.TYPE_COUNT];

	private long lastSampleMillis = 0;
	private long sampleMillis = 0;

	private long lastDateUpdateMillis = 0;
	private long dateCheckMillis = 0;

	private long lastSaveMillis = 0;
	private long saveCheckMillis = 0;

	final void updateNetworkState() {
		try {
			networkType = telephony.getNetworkType();
			preferredMode = Settings.Secure.getInt(
					this.context.getContentResolver(),
					"preferred_network_mode", -1);
			showOnLockScreen = this.prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false);

			// Maps platform constants to internal indices that are not in constant order (HSUPA is
			// 9, HSPA 10, HSPAP 15); unknown and unlisted types become 0, which the alert code
			// below treats as no usable network.
			if (networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
				currentType = 1;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
				currentType = 2;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
				currentType = 3;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
				currentType = 4;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
				currentType = 5;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
				currentType = 6;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
				currentType = 7;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
				currentType = 8;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_HSPA) {
				currentType = 10;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
				currentType = 15;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_HSUPA) {
				currentType = 9;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_IDEN) {
				currentType = 11;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				currentType = 12;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
				currentType = 13;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
				currentType = 14;
			} else if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
				currentType = 0;
			} else {
				currentType = 0;
			}

			if (this.lastNetworkType == -1) {
				this.lastNetworkType = currentType;
			}

			boolean record = this.prefs.getBoolean("Statistic", true);
			// Time is credited to the type that was active during the elapsed interval: after a
			// change from EDGE (2) to LTE (13) with 90 s elapsed, secondsByType[2] gains 90, but a
			// save is only attempted on a forced pass with an unchanged type.
			if (record && (forceUpdate || (this.lastNetworkType != currentType))) {
				if (forceUpdate && this.lastNetworkType == currentType) {
					accumulateTime(currentType);
					saveStats();
				} else {
					accumulateTime(this.lastNetworkType);
				}
			}

			connected = NetworkHelper.isConnected(this.context);
			// A start command posts again too, so a restart applies changed settings.
			if (forceUpdate || this.lastNetworkType != currentType
					|| this.lastPreferredMode != preferredMode
					|| this.wasConnected != connected) {

				// Preferences are written only for start commands, mode or type changes; a
				// connectivity change alone still refreshes the alert but stores nothing.
				if (forceUpdate || this.lastPreferredMode != preferredMode || this.lastNetworkType != currentType) {
					prefsEditor.putInt("preferred_network_mode", preferredMode);
					prefsEditor.putInt("status", currentType);
					prefsEditor.apply();
				}

				// A stored LostSignalAlert other than 1 is passed on only when the type is 0 and
				// airplane mode is off; every other path passes 1.
				if (currentType == 0) {
					if (prefs.getInt("LostSignalAlert", 1) != 1) {
						int nAirplaneMode = Settings.System.getInt(
								this.context.getContentResolver(),
								Settings.System.AIRPLANE_MODE_ON, 0);
						boolean isEnabledAirplaneMode = nAirplaneMode == 1;

						if (!isEnabledAirplaneMode) {
							ColorDefaults.updateNotification(this.context, this.prefs.getInt("LostSignalAlert",	1));
							DataUsageUtils.scheduleAllUpdates(this.context);
						} else {
							ColorDefaults.updateNotification(this.context, 1);
							DataUsageUtils.scheduleAllUpdates(this.context);
						}
					} else {
						ColorDefaults.updateNotification(this.context, 1);
						DataUsageUtils.scheduleAllUpdates(this.context);
					}
				} else {
					ColorDefaults.updateNotification(this.context, 1);
					DataUsageUtils.scheduleAllUpdates(this.context);
				}
			}
			// These run even when nothing changed, so the next pass compares against this sample;
			// if an exception skips them, forceUpdate stays set for the next call.
			forceUpdate = false;
			lastNetworkType = currentType;
			lastPreferredMode = preferredMode;
			wasConnected = connected;
		} catch (Exception e) {
			com.crashlytics.android.Crashlytics.logException(e);
		}
	}

  // Adds the seconds elapsed since the last sample to the given network type.
  private void accumulateTime(int type)
  {
    try
    {
      // Integer division drops the sub-second remainder while the baseline still advances, so 2.9
      // s adds 2 and 0.9 s adds nothing.
      this.sampleMillis = System.currentTimeMillis();
      this.secondsByType[type] += (this.sampleMillis - this.lastSampleMillis) / 1000L;
      this.lastSampleMillis = this.sampleMillis;
    }
    catch (Exception e) {}
  }
  
  private void refreshDate()
  {
    this.dateCheckMillis = System.currentTimeMillis();
    // Fields stay zero until the first refresh and are refreshed at most every 30 s; since only
    // saveStats calls this, the values it uses are at most about 30 s old.
    if (this.lastDateUpdateMillis + 30000L < this.dateCheckMillis)
    {
      this.lastDateUpdateMillis = this.dateCheckMillis;
      // One Date feeds every formatted field so they describe the same instant; the week number
      // comes from a separate Calendar read moments later.
      Date now = new Date();
      this.year = Integer.parseInt(new SimpleDateFormat("yyyy").format(now));
      this.month = Integer.parseInt(new SimpleDateFormat("MM").format(now));
      this.day = Integer.parseInt(new SimpleDateFormat("dd").format(now));
      this.hour = Integer.parseInt(new SimpleDateFormat("HH").format(now));
      this.minute = Integer.parseInt(new SimpleDateFormat("mm").format(now));
      this.weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }
  }
  
  private void saveStats()
  {
    try
    {
      this.saveCheckMillis = System.currentTimeMillis();
      // Skipped calls leave the counters untouched, so their seconds are written by a later save;
      // on an exception lastSaveMillis is not advanced, so the next call tries again.
      if (this.lastSaveMillis + 30000L < this.saveCheckMillis)
      {
        refreshDate();
        
        this.statsDb.openWritable();
        for (int i = 0; i < NetworkConstants.TYPE_COUNT; i++) {
          if (this.secondsByType[i] > 0L)
          {
            int signal = this.lastSignals[i];
            long seconds = this.secondsByType[i];
            this.secondsByType[i] = 0L;
            
            // Merge today's existing rows for this type into a single new row
            Cursor cursor = this.statsDb.queryByDateAndStatus(this.year, this.month, this.day, i);
            // Column 0 holds seconds and column 1 the row id; existing rows of 120 and 60 plus 30
            // pending seconds become a single row of 210, stamped with the current hour and
            // minute.
            while (cursor.moveToNext())
            {
              seconds += cursor.getInt(0);
              this.statsDb.deleteById(cursor.getInt(1));
            }
            cursor.close();
            
            this.statsDb.insertRecord(this.year, this.month, this.day, this.hour, this.minute, 0, i, seconds, this.weekOfYear, signal);
          }
        }
        this.statsDb.close();
        this.lastSaveMillis = this.saveCheckMillis;
      }
    }
    catch (Exception e) {}
  }
  
  private void registerScreenReceiver()
  {
    IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.USER_PRESENT");
    // Must stay paired with unregisterScreenReceiver in onDestroy, since unregistering a receiver
    // that was never registered throws.
    this.screenReceiver = new ScreenStateReceiver(this);
    registerReceiver(this.screenReceiver, filter);
    
    this.showOnLockScreen = this.prefs.getBoolean(PrefKeys.SHOW_ON_LOCK_SCREEN, false);
  }
  
  private void unregisterScreenReceiver()
  {
    unregisterReceiver(this.screenReceiver);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  @SuppressLint("CommitPrefEdits")
@Override
public void onCreate()
  {
    super.onCreate();

      this.context = this;
	  this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
	  // One editor is kept for the service's lifetime and committed with apply in
	  // updateNetworkState.
	  this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();

      this.statsDb = new NetworkStatDatabase(this.context, NetworkStatDatabase.STATS_DATABASE);

      this.telephony = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));

      {
        this.signalListener = new NetworkStateListener(this);
        this.telephony.listen(this.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
            | PhoneStateListener.LISTEN_SERVICE_STATE);
      }

      // All baselines start now, so the first interval is measured from creation and the first
      // save and date refresh wait at least 30 s.
      this.lastSampleMillis = System.currentTimeMillis();
      this.sampleMillis = System.currentTimeMillis();
      this.lastDateUpdateMillis = System.currentTimeMillis();
      this.dateCheckMillis = System.currentTimeMillis();
      this.lastSaveMillis = System.currentTimeMillis();
      this.saveCheckMillis = System.currentTimeMillis();

      for (int i = 0; i < NetworkConstants.TYPE_COUNT; i++)
      {
        this.secondsByType[i] = 0L;
        this.lastSignals[i] = unknownLevel;
      }
      
      registerScreenReceiver();
  }
  
  @Override
  public void onDestroy()
  {
    // Stops telephony callbacks before teardown so the listener no longer updates this instance's
    // state.
    this.telephony.listen(this.signalListener, PhoneStateListener.LISTEN_NONE);
    super.onDestroy();
    unregisterScreenReceiver();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    super.onStartCommand(intent, flags, startId);
    // Forcing the pass makes it write preferences and refresh the notification even with no
    // change, and credit and save time when the type is unchanged.
    this.forceUpdate = true;
    updateNetworkState();

    // Sticky restarts may pass a null intent, which this method never reads.
    return START_STICKY;
  }
}
