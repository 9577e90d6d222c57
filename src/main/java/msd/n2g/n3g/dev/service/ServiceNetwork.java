/*
 * Tracks how long the phone spends on each mobile network type and keeps one running total per
 * type and day in a statistics database. Each start request sets started and calls
 * refreshNetworkState. That method maps the telephony type to an index and charges elapsed time to
 * slotSeconds through accumulateTime. When a start finds the type unchanged, it hands the slots to
 * saveStatistics for a batched write. The same pass stores type and preferred mode in preferences
 * and refreshes notification and data-usage updates when type, mode or connectivity changed.
 * onCreate must run first, since it sets every timestamp and slot the others read.
 */
package msd.n2g.n3g.dev.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.classes.NetworkHelper;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.dev.constants.Constants;

@SuppressLint("SimpleDateFormat")
public class ServiceNetwork extends Service
{
   private Context context;
   private NetworkStatDatabase statsDatabase;
   private SharedPreferences preferences;
   private SharedPreferences.Editor editor;
   private SignalListener signalListener = null;
   private TelephonyManager telephony;
   /**
    * Each last* value holds the previous pass's snapshot, so refreshNetworkState reacts only to
    * differences.
    */
   private boolean lastConnected = false, connected = false, started = false;
   /**
    * lastNetworkType starts at -1 to mark that no pass has run yet; the first pass replaces it
    * with the current type.
    */
   private int rawNetworkType = 0, lastPreferredMode = -1, preferredMode = 0, lastNetworkType = -1;
   /**
    * networkType is an index from 0 to 15, so slotSignal and slotSeconds need NETWORK_TYPE_COUNT
    * of at least 16.
    */
   int networkType = 0, defaultSlot = 99, slotSignal[] = new int[Constants.NETWORK_TYPE_COUNT];
   /**
    * Elapsed seconds per network type, not yet saved.
    */
   private long slotSeconds[] = new long[Constants.NETWORK_TYPE_COUNT], lastSampleTime = 0, sampleTime = 0, lastDateTime = 0, currentTime = 0, lastSaveTime = 0, currentSaveTime = 0;

   @Override
   public IBinder onBind(Intent intent)
   {
      // Binding is not offered; the service runs only through start requests.
      return null;
   }

   @Override
   public void onCreate()
   {
      super.onCreate();
      context = this;
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
      editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
      statsDatabase = new NetworkStatDatabase(context, NetworkStatDatabase.DEV_STATS_DATABASE);
      telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      signalListener = new SignalListener(this);
      // The listener holds this service, so onDestroy unregisters it.
      telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE);
      // All timestamps start at creation, so the first accumulateTime measures from this moment
      // and both 30-second gates open 30 seconds later.
      lastSampleTime = System.currentTimeMillis();
      sampleTime = System.currentTimeMillis();
      lastDateTime = System.currentTimeMillis();
      currentTime = System.currentTimeMillis();
      lastSaveTime = System.currentTimeMillis();
      currentSaveTime = System.currentTimeMillis();
      // Every type starts with no seconds and a signal value of 99, which is what saveStatistics
      // stores as rssi for it.
      for (int i = 0; i < Constants.NETWORK_TYPE_COUNT; i++)
      {
         slotSeconds[i] = 0;
         slotSignal[i] = 99;
      }
   }

   @Override
   public void onDestroy()
   {
      telephony.listen(signalListener, PhoneStateListener.LISTEN_NONE);
      super.onDestroy();
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId)
   {
      super.onStartCommand(intent, flags, startId);
      // started forces the next refresh to charge time and save even when the network type has not
      // changed.
      started = true;
      refreshNetworkState();
      // START_STICKY asks Android to recreate the service after it is killed, which runs
      // onStartCommand again.
      return START_STICKY;
   }

   /**
    * An exception anywhere in this pass is swallowed, and the remaining steps, including the
    * snapshot update at the end, are skipped.
    */
   final void refreshNetworkState()
   {
      try {
         // Telephony type constants are mapped to compact indexes; for example NETWORK_TYPE_LTE
         // becomes 13, and unknown or unlisted types become 0.
         rawNetworkType = telephony.getNetworkType();
         preferredMode = Settings.Secure.getInt(context.getContentResolver(), "preferred_network_mode", -1);
         if (rawNetworkType == TelephonyManager.NETWORK_TYPE_GPRS)
            networkType = 1;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_EDGE)
            networkType = 2;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_UMTS)
            networkType = 3;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_CDMA)
            networkType = 4;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_0)
            networkType = 5;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_A)
            networkType = 6;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_1xRTT)
            networkType = 7;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_HSDPA)
            networkType = 8;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_HSUPA)
            networkType = 9;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_HSPA)
            networkType = 10;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_IDEN)
            networkType = 11;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_EVDO_B)
            networkType = 12;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_LTE)
            networkType = 13;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_EHRPD)
            networkType = 14;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_HSPAP)
            networkType = 15;
         else if (rawNetworkType == TelephonyManager.NETWORK_TYPE_UNKNOWN)
            networkType = 0;
         else
            networkType = 0;
         if (lastNetworkType == -1)
            lastNetworkType = networkType;
         if (preferences.getBoolean("Statistic", true))
         {
            // Time is charged only on a start request or a type change. Between those,
            // lastSampleTime stays put, so the next charge covers the whole gap.
            if (started || (lastNetworkType != networkType))
            {
               // On a start with an unchanged type, time goes to the current type and a save is
               // attempted. On any change, time since the last sample goes to the previous type
               // without saving. For example, 40 s on UMTS before switching to LTE adds 40 to slot
               // 3.
               if (started && lastNetworkType == networkType)
               {
                  accumulateTime(networkType);
                  saveStatistics();
                  notifyMode(networkType);
                  finishUpdate();
               }
               else
               {
                  accumulateTime(lastNetworkType);
                  notifyMode(lastNetworkType);
               }
            }
         }
         connected = NetworkHelper.isConnected(context);
         if (lastNetworkType != networkType || lastPreferredMode != preferredMode || lastConnected != connected)
         {
            // A connectivity change alone refreshes the notification but does not rewrite the
            // stored mode and status.
            if (lastPreferredMode != preferredMode || lastNetworkType != networkType)
            {
               editor.putInt("preferred_network_mode", preferredMode);
               editor.putInt("status", networkType);
               editor.commit();
            }
            // This else binds to the inner airplane-mode check, and the outer else covers a
            // nonzero type or an alert setting of 1. With no signal outside airplane mode, the
            // stored LostSignalAlert value replaces level 1.
            if (networkType == 0 && preferences.getInt("LostSignalAlert", 1) != 1)
               if (Settings.System.getInt(getContentResolver(), "airplane_mode_on", 0) == 1 ? true : false)
               {
                  ColorDefaults.updateNotification(context, 1);
                  DataUsageUtils.scheduleAllUpdates(context);
               } else
               {
                  ColorDefaults.updateNotification(context, preferences.getInt("LostSignalAlert", 1));
                  DataUsageUtils.scheduleAllUpdates(context);
               }
            else
            {
               ColorDefaults.updateNotification(context, 1);
               DataUsageUtils.scheduleAllUpdates(context);
            }
         }
         // Clearing started means only the first pass after a start request can save.
         started = false;
         lastNetworkType = networkType;
         lastPreferredMode = preferredMode;
         lastConnected = connected;
      } catch (Exception e) {}
   }

   private void notifyMode(int ntype)
   {
   }

   /**
    * Recomputes the cached date fields at most once per 30 seconds, so saves close together reuse
    * the same date.
    */
   private void updateDateParts()
   {
      currentTime = System.currentTimeMillis();
      if (lastDateTime + 30000 < currentTime)
      {
         lastDateTime = currentTime;
         Date date = new Date();
         year = Integer.parseInt((new SimpleDateFormat("yyyy")).format(date));
         month = Integer.parseInt((new SimpleDateFormat("MM")).format(date));
         day = Integer.parseInt((new SimpleDateFormat("dd")).format(date));
         hour = Integer.parseInt((new SimpleDateFormat("HH")).format(date));
         minute = Integer.parseInt((new SimpleDateFormat("mm")).format(date));
         weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
      }
   }
   /**
    * Cached calendar fields read by saveStatistics to key each row by day.
    */
   private int year, month, day, hour, minute, weekOfYear;

   private void accumulateTime(int ntype)
   {
      try
      {
         sampleTime = System.currentTimeMillis();
         // Integer division drops the leftover milliseconds because lastSampleTime still advances;
         // 2,999 ms adds 2 seconds and loses 999 ms.
         slotSeconds[ntype] += (sampleTime - lastSampleTime) / 1000;
         lastSampleTime = sampleTime;
      } catch (Exception e) {}
   }

   private void finishUpdate()
   {
   }

   // Writes the accumulated per-type values to the database at most every 30 seconds
   private void saveStatistics()
   {
      try {
         currentSaveTime = System.currentTimeMillis();
         // With the 30-second gate, time keeps building in slotSeconds and is written in one batch.
         if (lastSaveTime + 30000 < currentSaveTime)
         {
            // The date is refreshed before the query so rows are merged under the current day.
            updateDateParts();
            statsDatabase.openWritable();
            for (int j = 0; j < Constants.NETWORK_TYPE_COUNT; j++)
            {
               if (slotSeconds[j] > 0)
               {
                  int rssi = slotSignal[j];
                  long seconds = slotSeconds[j];
                  // The slot is cleared before the database work, so an exception after this point
                  // drops those seconds.
                  slotSeconds[j] = 0;
                  // Existing rows for this day and type are summed and deleted, then one row is
                  // inserted. For example, a row of 120 plus 45 pending seconds becomes a single
                  // row of 165.
                  Cursor rows = statsDatabase.queryByDateAndStatus(year, month, day, j);
                  while (rows.moveToNext())
                  {
                     seconds += rows.getInt(0);
                     statsDatabase.deleteById(rows.getInt(1));
                  }
                  rows.close();
                  // The row records the hour and minute of this save, not of the time it covers.
                  statsDatabase.insertRecord(year, month, day, hour, minute, 0, j, seconds, weekOfYear, rssi);
               }
            }
            statsDatabase.close();
            // The gate moves only after a complete write, so an interrupted save lets the next
            // call try again at once.
            lastSaveTime = currentSaveTime;
         }
      } catch (Exception e) {}
   }
}
