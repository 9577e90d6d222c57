/*
 * Keeps running daily totals of device network traffic by reading the TrafficStats byte counters,
 * splitting each change into a mobile part and a remainder counted as Wi-Fi, and adding the mobile
 * part to a bucket chosen by the stored "status" preference. On the first start, onStartCommand
 * has loadPrefs restore the saved baselines and totals and then starts one sampler thread.
 * sampleTraffic does the per-sample work and reports through AppSettings.updateSpeed. All counters
 * live in fields shared by these methods, and savePrefs writes them to the default
 * SharedPreferences on the first reported sample, periodically after that, and in onDestroy. A
 * receiver for screen on and off events stays registered for the service's lifetime.
 */
package msd.n2g.n3g.dev.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import msd.n2g.n3g.dev.classes.StatsUploader;
import msd.n2g.n3g.dev.classes.Analytics;
import msd.n2g.n3g.dev.utils.AppSettings;

/**
 * Background service that samples TrafficStats counters.
 *
 * Accumulates daily mobile and non-mobile traffic, also per network status,
 * and saves the counters every 300 samples.
 */
public class ServiceSpeed extends Service {

    private String TAG = "ServiceSpeed";
    
    private boolean firstStart = true; 
    boolean stopped    = false;  
    private boolean lowUsageMode = false; 
    
    boolean firstSample = true; 

    private String  lastDate       = ""; 

    /**
     * Raw counter readings from the previous sample; -1 means there is no baseline yet, so the
     * next sample only records a baseline and resets the totals instead of computing deltas.
     */
    private long lastTotalRx = -1;
    private long lastTotalTx = -1;
    private long lastMobileRx= -1;
    private long lastMobileTx= -1;

    // Transfer values
    private long totalRxBytes;
    private long totalTxBytes;
    private long mobileRxBytes;
    private long mobileTxBytes;

    private long deltaTotalRx;
    private long deltaTotalTx;
    private long deltaMobileRx;
    private long deltaMobileTx;
    private long deltaTotal;

    private long mobileRxDelta;
    private long mobileTxDelta;
    private long mobileTotalDelta;

    private long wifiRxDelta;
    private long wifiTxDelta;
    private long wifiTotalDelta;

    /**
     * Peaks are the largest single-sample delta seen today, in bytes per sample.
     */
    private long peakMobileBytes = 0;
    private long dailyMobileRx   = 0;
    private long dailyMobileTx   = 0;
    private long dailyMobileTotal= 0;

    private long peakWifiBytes   = 0;
    private long dailyWifiRx     = 0;
    private long dailyWifiTx     = 0;
    private long dailyWifiTotal  = 0;

    /**
     * Indexed by the network status read from preferences; there are 16 slots, so
     * AppSettings.statusCount must not exceed 16 and stored status values must stay in 0 to 15.
     */
    private long[] mobileRxByStatus   = new long[16];
    private long[] mobileTxByStatus   = new long[16];
    private long[] mobileTotalByStatus= new long[16];

    private int currentStatus;

    private BroadcastReceiver screenReceiver;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    // Save counter for periodic persistence
    private int samplesSinceSave = 0;

    boolean notifyEnabled = true;
    private int idleCount = 0;
    /**
     * Number of further quiet samples counted in low usage mode before the inactive update is
     * sent.
     */
    private int idleLimit = 10;

    private String   today;
    private SimpleDateFormat dateFormat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Day boundaries come from this pattern formatted in the device's default time zone, so a
        // new day starts at local midnight.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        context    = this;

        today      = "";

        prefs      = PreferenceManager.getDefaultSharedPreferences(context);
        editor     = (PreferenceManager.getDefaultSharedPreferences(context)).edit();

        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Counters are saved before the receiver is unregistered, so a restarted instance resumes
        // from the latest totals.
        savePrefs();
        unregisterScreenReceiver();
        stopped = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Force sample on start
        firstSample = true;

        // onStartCommand runs for every start request and sets firstSample so the next sample
        // reports and saves even with notifications off. The firstStart flag keeps one sampler
        // thread per service instance; START_STICKY lets the system recreate the service, and the
        // new instance starts its own thread.
        if (firstStart) {
            startMonitoring();
        }

        return START_STICKY;
    }

    // ===== LOAD VALUES =====

    private void loadPrefs() {
        lastTotalRx   = prefs.getLong(AppSettings.lastTotalRxKey, -1);
        lastTotalTx   = prefs.getLong(AppSettings.lastTotalTxKey, -1);
        lastMobileRx  = prefs.getLong(AppSettings.lastMobileRxKey, -1);
        lastMobileTx  = prefs.getLong(AppSettings.lastMobileTxKey, -1);

        peakMobileBytes  = prefs.getLong(AppSettings.peakMobileKey, 0);
        dailyMobileRx    = prefs.getLong(AppSettings.mobileRxKey,   0);
        dailyMobileTx    = prefs.getLong(AppSettings.mobileTxKey,   0);
        dailyMobileTotal = prefs.getLong(AppSettings.mobileTotalKey,  0);

        peakWifiBytes    = prefs.getLong(AppSettings.peakWifiKey,    0);
        dailyWifiRx      = prefs.getLong(AppSettings.wifiRxKey,      0);
        dailyWifiTx      = prefs.getLong(AppSettings.wifiTxKey,      0);
        dailyWifiTotal   = prefs.getLong(AppSettings.wifiTotalKey,   0);

        lastDate = prefs.getString(AppSettings.lastDateKey, "");

        // Per-status values use the daily key plus a dot and the index, e.g. the mobile received
        // key followed by ".3" for status 3.
        for (int iii = 0; iii < AppSettings.statusCount; iii++) {
            mobileRxByStatus[iii]    = prefs.getLong(AppSettings.mobileRxKey + "." + iii, 0);
            mobileTxByStatus[iii]    = prefs.getLong(AppSettings.mobileTxKey   + "." + iii, 0);
            mobileTotalByStatus[iii] = prefs.getLong(AppSettings.mobileTotalKey  + "." + iii, 0);
        }
    }

    // ===== SAVE VALUES =====

    private void savePrefs() {

        // Last raw counters
        editor.putLong(AppSettings.lastTotalRxKey, lastTotalRx);
        editor.putLong(AppSettings.lastTotalTxKey, lastTotalTx);
        editor.putLong(AppSettings.lastMobileRxKey, lastMobileRx);
        editor.putLong(AppSettings.lastMobileTxKey, lastMobileTx);

        // Mobile data
        editor.putLong(AppSettings.peakMobileKey, peakMobileBytes);
        editor.putLong(AppSettings.mobileRxKey, dailyMobileRx);
        editor.putLong(AppSettings.mobileTxKey, dailyMobileTx);
        editor.putLong(AppSettings.mobileTotalKey,   dailyMobileTotal);

        // WiFi data
        editor.putLong(AppSettings.peakWifiKey, peakWifiBytes);
        editor.putLong(AppSettings.wifiRxKey, dailyWifiRx);
        editor.putLong(AppSettings.wifiTxKey, dailyWifiTx);
        editor.putLong(AppSettings.wifiTotalKey,   dailyWifiTotal);

        editor.putString(AppSettings.lastDateKey, lastDate);

        // Save prefs with network status id
        for (int iii = 0; iii < AppSettings.statusCount; iii++) {
            editor.putLong(AppSettings.mobileRxKey + "." + iii, mobileRxByStatus[iii]);
            editor.putLong(AppSettings.mobileTxKey   + "." + iii, mobileTxByStatus[iii]);
            editor.putLong(AppSettings.mobileTotalKey  + "." + iii, mobileTotalByStatus[iii]);
        }

        // commit writes synchronously before the uploader is handed the same preferences.
        editor.commit();

        StatsUploader.update(context, prefs);
    }

    private void startMonitoring() {
        loadPrefs();
        firstStart = false;

        // The Handler is bound to the looper of the calling thread, which for onStartCommand is
        // the main thread, and is passed with this service to the sampler task.
        Handler handler = new Handler();
        Thread  thread  = new Thread(new TrafficSamplerTask(this, handler));
        thread.start();
    }

    /**
     * Package-visible and final; any exception inside is caught and logged, so a failing sample
     * never escapes to the caller, though fields updated before the failure keep their new values.
     */
    final void sampleTraffic() {

        try {

            totalRxBytes  = TrafficStats.getTotalRxBytes();
            totalTxBytes  = TrafficStats.getTotalTxBytes();
            mobileRxBytes = TrafficStats.getMobileRxBytes();
            mobileTxBytes = TrafficStats.getMobileTxBytes();

            // isNewDay is evaluated first and also stores today's date, so it runs on every
            // sample. On a new day or a missing baseline, the raw readings become the baseline,
            // every total is zeroed and a zero report is sent; nothing is saved until a later
            // sample.
            if (isNewDay() || lastTotalRx == -1 || lastTotalTx == -1 ||
                    lastMobileRx == -1 || lastMobileTx == -1) {
                // Store current values for next sample to compute deltas
                lastTotalRx  = totalRxBytes;
                lastTotalTx  = totalTxBytes;
                lastMobileRx = mobileRxBytes;
                lastMobileTx = mobileTxBytes;

                resetCounters();

                if (notifyEnabled)
                    AppSettings.updateSpeed(context, prefs, 0, 0, 0, 0, 0, true, notifyEnabled);
                return;
            }

            // Compute byte deltas since last sample
            deltaTotalRx  = totalRxBytes - lastTotalRx;
            deltaTotalTx  = totalTxBytes - lastTotalTx;
            deltaMobileRx = mobileRxBytes - lastMobileRx;
            deltaMobileTx = mobileTxBytes - lastMobileTx;
            // Update baseline for next sample
            lastTotalRx  = totalRxBytes;
            lastTotalTx  = totalTxBytes;
            lastMobileRx = mobileRxBytes;
            lastMobileTx = mobileTxBytes;

            // deltaTotal is the bytes moved in both directions since the previous sample; the
            // baselines were already moved forward, so each byte is counted once.
            deltaTotal = deltaTotalRx + deltaTotalTx;

            mobileRxDelta  = deltaMobileRx;
            mobileTxDelta  = deltaMobileTx;
            mobileTotalDelta = mobileRxDelta + mobileTxDelta;

            // Wi-Fi is whatever is not mobile: a total of 1000 received and 200 sent, with 300 and
            // 100 of that on mobile, gives mobile 400, total 1200 and Wi-Fi 800.
            wifiRxDelta    = deltaTotalRx - mobileRxDelta;
            wifiTxDelta    = deltaTotalTx - mobileTxDelta;
            wifiTotalDelta = deltaTotal - mobileTotalDelta;

            // If either part exceeds the total change, the counters disagree (e.g. mobile 500
            // against a total of 400), so this sample adds nothing to any total.
            if (mobileTotalDelta > deltaTotal || wifiTotalDelta > deltaTotal) {
                mobileRxDelta    = 0;
                mobileTxDelta    = 0;
                mobileTotalDelta = 0;
                wifiRxDelta      = 0;
                wifiTxDelta      = 0;
                wifiTotalDelta   = 0;
            }
            // Accumulate into daily totals
            dailyMobileRx    += mobileRxDelta;
            dailyMobileTx    += mobileTxDelta;
            dailyMobileTotal += mobileTotalDelta;

            dailyWifiRx      += wifiRxDelta;
            dailyWifiTx      += wifiTxDelta;
            dailyWifiTotal   += wifiTotalDelta;

            // Add to the totals of the current network status
            currentStatus = prefs.getInt("status", 0);
            mobileRxByStatus[currentStatus] += mobileRxDelta;
            mobileTxByStatus[currentStatus] += mobileTxDelta;
            mobileTotalByStatus[currentStatus] += mobileTotalDelta;

            // Track peak usage
            if (mobileTotalDelta > peakMobileBytes) {
                peakMobileBytes = mobileTotalDelta;
            }
            if (wifiTotalDelta > peakWifiBytes) {
                peakWifiBytes = wifiTotalDelta;
            }

            // Report the current values
            if (notifyEnabled || firstSample) {

                Log.d("speedTota", Long.toString(deltaTotal));

                // Low traffic detection
                if (deltaTotal <= 1023 && !firstSample) {
                    // Reached only for at most 1023 bytes in a sample; the first forced sample
                    // always takes the traffic branch, so it reports real values.
                    if (!lowUsageMode) {
                        // Switch to low usage mode
                        idleCount = 0;
                        lowUsageMode = true;

                        AppSettings.updateSpeed(context, prefs, 0, dailyMobileTotal, dailyWifiTotal,
                                peakMobileBytes, peakWifiBytes, true, notifyEnabled);


                    } else {
                        // Count idle samples unless the idle flag is set
                        if (!(prefs.getBoolean(AppSettings.idleFlagKey, false)) == true) {

                            // Counting runs only when the idle flag is false or absent. With a
                            // limit of 10, the first quiet sample enters low mode and the next ten
                            // raise idleCount from 1 to 10. From the twelfth on, every quiet
                            // sample sends the inactive update, since idleCount stays at 10.
                            if (idleCount < idleLimit) {
                                idleCount++;
                            }
                            // Idle limit reached
                            else if (idleCount == idleLimit) {

                                AppSettings.updateSpeed(context, prefs , 0, dailyMobileTotal, dailyWifiTotal,
                                        peakMobileBytes, peakWifiBytes, false, notifyEnabled);

                            }
                        }
                    }
                }
                // Traffic detected
                else {
                    // Reset idle state and update immediately
                    idleCount = 0;
                    lowUsageMode = false;

                    // Report current values
                    AppSettings.updateSpeed( context, prefs , deltaTotal, dailyMobileTotal, dailyWifiTotal,
                            peakMobileBytes, peakWifiBytes, true, notifyEnabled);
                }

                // Save every 300 samples
                if (firstSample) {
                    // Counting happens only on reported samples: after a save, the counter climbs
                    // from 1 to 300 over the next 300 of them, and the 301st saves and resets it.
                    samplesSinceSave = 0;
                    firstSample = false;
                    savePrefs();
                } else if (samplesSinceSave < 300) {
                    samplesSinceSave += 1;
                } else {
                    samplesSinceSave = 0;
                    savePrefs();
                }
            }
        } catch (Exception e) {
            Analytics.logError(context, TAG + ".SpeedGet", e.toString());
        }
    }

    /**
     * Zeroes the daily, peak and per-status totals but not the raw baselines, which the caller
     * sets beforehand.
     */
    private void resetCounters() {

        peakMobileBytes  = 0;
        dailyMobileRx    = 0;
        dailyMobileTx    = 0;
        dailyMobileTotal = 0;

        peakWifiBytes    = 0;
        dailyWifiRx      = 0;
        dailyWifiTx      = 0;
        dailyWifiTotal   = 0;

        for (int iii = 0; iii < AppSettings.statusCount; iii++) {
            mobileRxByStatus[iii]    = 0;
            mobileTxByStatus[iii]    = 0;
            mobileTotalByStatus[iii] = 0;
        }
    }

    /**
     * Returns null if formatting fails; isNewDay then sees a date different from lastDate and
     * stores null there.
     */
    private String getTodayDate() {

        String today = null;

        try {
            today = dateFormat.format(new Date());
        } catch (Exception e) {
            Analytics.logError(context, TAG + ".Today", e.toString());
        }

        return today;
    }

    private void registerScreenReceiver() {

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {

        // Pairs with registerScreenReceiver in onCreate; onDestroy is the only caller.
        unregisterReceiver(screenReceiver);
    }

    /** Check if it's a new day by comparing today's date with the last saved date.
     * Returns true and updates lastDate if date has changed. */
    public boolean isNewDay() {
        boolean newDay = false;

        try {
            today = getTodayDate();

            // lastDate is the string restored by loadPrefs; any difference, not only a later date,
            // counts as a new day, so moving the clock back also resets the totals.
            if (!lastDate.equals(today)) {
                lastDate = today;
                newDay   = true;
            }
        } catch (Exception e) {
            Analytics.logError(context, TAG + ".NewDay", e.toString());
        }

        return newDay;
    }
}
