/*
 * Tracks how many seconds the phone spends on each telephony network type, and a running GSM
 * signal average per type, and merges them into per-day database rows while keeping a notification
 * current. A PhoneStateListener calls checkNetworkState on data connection and service state
 * changes, and records signal samples under the type the last check read. Each start command sets
 * pendingUpdate, so the next check credits time to the current type and runs saveStats even
 * without a type change; otherwise time is credited only when the type changes. saveStats writes
 * at most every 30 seconds using date fields that updateDate caches. The durations and
 * signalSamples arrays, lastTick and the cached date are shared by these steps. Every check ends
 * with a local broadcast.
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
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.datausage.classes.DataUsageUtils;
import app.widget.storage.NetworkStatDatabase;
import app.util.CrashReporter;
import app.util.NotificationHelper;

@SuppressLint("SimpleDateFormat")
public class NetworkService extends Service {
    /**
     * Both handles come from the default shared preferences; the editor is kept for the life of
     * the service and applied on each write.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private NetworkStatDatabase trafficDb;
    private TelephonyManager telephonyManager;
    private SignalListener signalListener = null;
    /**
     * Latest code from getNetworkType; checkNetworkState updates it, and the signal callback uses
     * it as the index for the sample it records.
     */
    private int networkType = 0;
    private boolean userPresent = false;
    private boolean showOnLockScreen = false;
    private NotificationHelper notifier;
    private BroadcastReceiver screenReceiver;
    private Context context;
    /**
     * Set by each start command so the next check counts and saves time even when the network type
     * has not changed.
     */
    private boolean pendingUpdate = false;
    /**
     * -1 means no check has run yet; the first check copies the current type into it, so that call
     * sees no change.
     */
    private int lastNetworkType = -1;

    /**
     * Date fields cached by updateDate and written with every saved row; they stay 0 until its
     * first refresh.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int weekOfYear;

    /**
     * 99 is what getGsmSignalStrength reports for an unknown strength, and it also marks a type
     * with no sample yet in signalSamples.
     */
    private int gsmSignal = 99;
    /**
     * Both arrays are indexed by the network type code, 0 unknown to 20 NR.
     */
    private final int[] signalSamples = new int[21];
    /**
     * Seconds spent on each type that saveStats has not yet merged into the database.
     */
    private final long[] durations = new long[21];

    /**
     * Time up to which durations have been credited; accumulateTime moves it forward.
     */
    private long lastTick = 0;

    private long now = 0;
    private long lastDate = 0;
    private long lastCheck = 0;
    private long lastSave = 0;
    private long currentTime = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        trafficDb = new NetworkStatDatabase(context);
        notifier = new NotificationHelper(context);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        signalListener = new SignalListener();
        // Subscribes to signal strength, data connection and service state events; signal changes
        // only update samples, the other two run a check.
        telephonyManager.listen(signalListener, (PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_SERVICE_STATE));
        // Every timestamp starts at creation, so neither a save nor a date refresh can happen in
        // the first 30 seconds.
        lastTick = System.currentTimeMillis();
        now = System.currentTimeMillis();
        lastDate = System.currentTimeMillis();
        lastCheck = System.currentTimeMillis();
        lastSave = System.currentTimeMillis();
        currentTime = System.currentTimeMillis();
        for (int i = 0; i < 21; ++i) {
            durations[i] = 0;
            signalSamples[i] = 99;
        }
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
        unregisterScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        pendingUpdate = true;
        checkNetworkState();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again with fresh counters, so unsaved seconds are lost.
        return START_STICKY;
    }

    class SignalListener extends PhoneStateListener {

        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            checkNetworkState();
        }

        @Override
        public void onDataActivity(int direction) {
            super.onDataActivity(direction);
            checkNetworkState();
        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            super.onDataConnectionStateChanged(state);
            checkNetworkState();
        }

        @Override
        public void onServiceStateChanged(ServiceState state) {
            super.onServiceStateChanged(state);
            checkNetworkState();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                gsmSignal = signalStrength.getGsmSignalStrength();
                if (gsmSignal != 99) {
                    // The sample goes to the type read by the last check; the type is not re-read
                    // here.
                    int statusIndex = networkType;
                    // The first reading for a type is stored as is, and later ones are averaged
                    // with the stored value: with 20 stored, a reading of 10 gives (10 + 20) / 2 =
                    // 15, so older readings weigh less and less.
                    if (signalSamples[statusIndex] == 99) {
                        signalSamples[statusIndex] = gsmSignal;
                    } else {
                        signalSamples[statusIndex] = (gsmSignal + signalSamples[statusIndex]) / 2;
                    }
                }
            } catch (Exception ex) {
                CrashReporter.logError("NetworkService",
                        "onSignalStrengthsChanged: " + gsmSignal, ex);
            }
        }

    }

    private void unregisterScreenReceiver() {
        // Registration uses the same SDK test, so the receiver is only unregistered when it was
        // created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            unregisterReceiver(screenReceiver);
        }
    }

    private void accumulateTime(int status) {
        try {
            now = System.currentTimeMillis();
            // Counts whole seconds only: if lastTick is 2,999 ms back, this adds 2 and still moves
            // lastTick to now, so 999 ms go uncounted. A type code of 21 or more throws here
            // before lastTick moves, so that time goes to the next call that succeeds.
            durations[status] += ((now - lastTick) / 1000);
            lastTick = now;
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void saveStats() {
        try {
            currentTime = System.currentTimeMillis();
            // Calls within 30 seconds of the last save do nothing, leaving time to build up in
            // durations.
            if ((lastSave + 30000) < currentTime) {
                // Both timers start together, so on the first save the date fields are filled
                // before any row is written.
                updateDate();
                trafficDb.openWritable();
                // For each type with unsaved time, today's rows for that type are read (column 0
                // the seconds, column 1 the row id), added to the total and deleted, then one row
                // is inserted, so a date and type keep one merged row: 40 unsaved seconds plus a
                // stored 100 leave a single row of 140.
                for (int i = 0; i < 21; ++i) {
                    if (durations[i] > 0) {
                        int signal = signalSamples[i];
                        long transit = durations[i];
                        // Cleared before the merge so these seconds are not added again on the
                        // next save.
                        durations[i] = 0;
                        Cursor c = trafficDb.queryByDateAndStatus(year, month, day, i);
                        while (c.moveToNext()) {
                            transit += c.getInt(0);
                            trafficDb.deleteById(c.getInt(1));
                        }
                        c.close();
                        // The row takes the type's running signal average and the hour and minute
                        // of the latest date refresh.
                        trafficDb.insertRecord(year, month, day, hour, minute, 0, i,
                                transit, weekOfYear, signal);
                    }
                }
                trafficDb.close();
                lastSave = currentTime;
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void updateDate() {
        lastCheck = System.currentTimeMillis();
        // Re-reads the clock at most every 30 seconds; calls in between keep the cached values.
        if ((lastDate + 30000) < lastCheck) {
            lastDate = lastCheck;
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            year = Integer.parseInt(sdf.format(date));
            sdf = new SimpleDateFormat("MM");
            month = Integer.parseInt(sdf.format(date));
            sdf = new SimpleDateFormat("dd");
            day = Integer.parseInt(sdf.format(date));
            sdf = new SimpleDateFormat("HH");
            hour = Integer.parseInt(sdf.format(date));
            sdf = new SimpleDateFormat("mm");
            minute = Integer.parseInt(sdf.format(date));
            // The week number comes from a Calendar in the default locale, whose rules decide
            // where a week begins.
            weekOfYear = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // Screen off and unlock set userPresent, which later checks pass to the notifier,
                // and refresh the notification right away.
                userPresent = false;
                notifier.updateNotifications(NetworkService.this, 1, showOnLockScreen, false);
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                userPresent = true;
                notifier.updateNotifications(NetworkService.this, 1, showOnLockScreen, true);
            }
        }
    }

    private void registerScreenReceiver() {
        // Reads the lock-screen setting that both this receiver and checkNetworkState pass to the
        // notifier.
        showOnLockScreen = prefs.getBoolean("StusweyucaXu", false);
        // The screen receiver is only created before Lollipop; on later versions userPresent stays
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            registerReceiver(screenReceiver, filter);
        }
    }

    private void checkNetworkState() {
        try {
            networkType = telephonyManager.getNetworkType();
            showOnLockScreen = prefs.getBoolean("StusweyucaXu", false);
            if (lastNetworkType == -1) {
                lastNetworkType = networkType;
            }
            // Elapsed time goes to the type that was active during it: going from 13 to 0 credits
            // the seconds to 13 and saves nothing; a forced update with the type unchanged credits
            // the current type and then saves; a forced update that also sees a change credits the
            // old type without saving.
            if (pendingUpdate || lastNetworkType != networkType) {
                if (pendingUpdate && (lastNetworkType == networkType)) {
                    accumulateTime(networkType);
                    saveStats();
                } else {
                    accumulateTime(lastNetworkType);
                }
            }
            // The status preference, the notification and the update schedules are refreshed only
            // on a type change or a forced update.
            if ((lastNetworkType != networkType) || pendingUpdate) {
                prefsEditor.putInt("status", networkType).apply();
                // Type 0 with LostSignalAlert set to anything but 1 passes that setting to the
                // notifier unless airplane mode is on; every other case passes 1, and all three
                // branches reschedule data-usage updates.
                if (networkType == 0
                        && prefs.getInt("LostSignalAlert", 1) != 1) {
                    boolean isAirplane = Settings.System.getInt(getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
                    if (!isAirplane) {
                        notifier.updateNotifications(this,
                                prefs.getInt("LostSignalAlert", 1), showOnLockScreen, userPresent);
                        DataUsageUtils.scheduleAllUpdates(this.context);
                    } else {
                        notifier.updateNotifications(this, 1, showOnLockScreen, userPresent);
                        DataUsageUtils.scheduleAllUpdates(this.context);
                    }
                } else {
                    notifier.updateNotifications(this, 1, showOnLockScreen, userPresent);
                    DataUsageUtils.scheduleAllUpdates(this.context);
                }
            }
            // Cleared here so only the check right after a start command is forced.
            pendingUpdate = false;
            lastNetworkType = networkType;
            // Listeners get a broadcast after every check that does not throw, whether or not
            // anything changed.
            broadcastUpdate();
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    private void broadcastUpdate() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        Intent intent = new Intent("pravAxeDrewA");
        intent.putExtra("drAjuprekuMu", "qemuSeveprAn");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
