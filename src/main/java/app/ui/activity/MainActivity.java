/*
 * Main screen. onCreate restores the last page index from preferences, builds a ViewPager holding
 * one NetworkStatsFragment, schedules alarms and warns when no network is reported. Each onStart
 * binds the in-app billing service through BillingConnection, registers StatusReceiver and starts
 * a RefreshThread, and these helpers call back into package-private fields and methods here.
 * onStop releases the binding and receiver and clears active so the refresh loop ends. Purchases
 * run from DonateLevelsDialog through MainHandler into purchaseLevel, and their result comes back
 * in onActivityResult under request code 1001.
 */
package app.ui.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.android.vending.billing.IInAppBillingService;
import msd.n2g.n3g.R;
import app.widget.advisor.NetworkAdvisor;
import app.widget.model.ValueHolder;
import app.ui.dialog.DonateLevelsDialog;
import app.stats.graph.NetworkStatsFragment;
import msd.n2g.n3g.network.NetworkTypeNames;
import app.util.AlarmScheduler;
import app.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    //Pager-Adapter
    private class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages in order; getItem and getCount read this list directly, so a position must lie in
         * 0..size-1.
         */
        private final List<Fragment> fragments;

        PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    //Handler für In-App-Käufe
    private final Handler handler = new MainHandler(this);

    //Receiver für Aktualisierung
    private final BroadcastReceiver receiver = new StatusReceiver(this);

    //Service für In-App-Käufe
    private final ServiceConnection billingConnection = new BillingConnection(this);


    /**
     * The single page, set in createFragmentList; StatusReceiver and RefreshRunnable call
     * loadStats on it, so they depend on setupViewPager having run.
     */
    NetworkStatsFragment homeFragment;
    private PagerAdapter pagerAdapter;
    /**
     * Package-private so RefreshRunnable can check it is non-null before refreshing.
     */
    ViewPager viewPager;

    /**
     * Set to this in onCreate; used for toasts, system services, dialogs and intents.
     */
    Context context;

    private SharedPreferences preferences;
    /**
     * One editor reused by onPause, onResume and onStop; each batches its puts and commits them
     * with apply.
     */
    private SharedPreferences.Editor editor;

    //Service für In-App-Käufe
    IInAppBillingService billingService;

    /**
     * Index of the selected page, kept current by PageChangeListener and saved under
     * setCurrentItem in onPause.
     */
    int currentPage = 0;
    /**
     * Page shown when the pager is first set up; copied from the saved currentPage in onCreate.
     */
    private int startPage = 0;

    /**
     * Read by RefreshThread and RefreshRunnable. It is true from onStart until onStop, and the
     * refresh loop exits once it reads false.
     */
    boolean active = true;



    /**
     * Lade neue Seite in ViewPager
     */
    private void setupViewPager()
    {

        // Fragmentliste erstellen
        List<Fragment> fragments = createFragmentList();

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);

        //Instanziere Pager und lege neuen Adapter fest
        viewPager = findViewById(R.id.viewpager);
        // Keeps currentPage in step with swipes so onPause can save it.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        // ViewPager clamps the index to the adapter's range, so with one page any saved index
        // shows page 0.
        viewPager.setCurrentItem(startPage);
    }


    /**
     * Start eines in-App-Kaufs
     */
    void purchaseLevel(int level)
    {
        try
        {
            // A fresh random UUID is sent as the developer payload with each request.
            String tag = UUID.randomUUID().toString();
            // Billing API version 3. The product id is the package name plus ".level" and the
            // level, so level 2 becomes "<package>.level2". If the service has not connected yet,
            // billingService is null and the call throws into the catch below.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), getPackageName()+".level"+level, "inapp", tag);
            // getParcelable returns null when the bundle has no BUY_INTENT, and then no purchase
            // screen opens.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            //Falls ein Kauf-Intent vorhanden ist:
            if (pendingIntent != null)
            {
                Intent intent = new Intent();
                // Request code 1001 is what onActivityResult checks before consuming purchases.
                // The three zeros add no flags or extra.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, intent, 0, 0, 0);
            }
        }
        catch (Exception e)
        {
            // Failures are logged to Crashlytics and shown to the user as a toast with the raw
            // exception text.
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * In-App-Produkte nach Bezahlung verbrauchen und somit wieder kaufbar machen
     */
    private void restorePurchases()
    {
        try
        {
            // A null continuation token asks for the first page of owned items, and only that page
            // is read here.
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            // Response code 0 means success. Any other code is turned into an exception so it
            // takes the same log-and-toast path.
            if (response == 0)
            {
                List<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                if(purchaseDataList != null)
                {
                    for (String purchaseData : purchaseDataList)
                    {
                        JSONObject purchase = new JSONObject(purchaseData);
                        // Prefers the token field and falls back to purchaseToken.
                        String token = purchase.optString("token", purchase.optString("purchaseToken"));
                        // An entry that fails to parse ends the loop through the catch below, so
                        // later entries wait for the next call.
                        billingService.consumePurchase(3, getPackageName(), token);
                    }
                }
            }
            else
            {
                throw new Exception("Error");
            }
        }
        catch (Exception e)
        {
            com.crashlytics.android.Crashlytics.logException(e);
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Erstelle Fragmentliste für Pages
     */
    private List<Fragment> createFragmentList()
    {
        List<Fragment> list = new ArrayList<>();
        // Keeps a reference to the pager's only page so refreshes can reach it directly.
        homeFragment = NetworkStatsFragment.newInstance();
        list.add(homeFragment);
        return list;
    }


    /**
     * Überprüfe ob kein Netzwerk oder Flugmodus
     */
    private void warnIfNoNetwork()
    {
        // A network type of 0 is NETWORK_TYPE_UNKNOWN. The toast is skipped in airplane mode,
        // where no network is expected.
        if(((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType() == 0 && !isAirplaneModeOn())
        {
            Toast.makeText(context, getString(R.string.NETWORK_TYPE_UNKNOWN), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Binde In-App-Käufe
     */
    private void bindBillingService()
    {
        // Setting the package makes the bind intent explicit, which newer Android versions require
        // for binding services.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed. billingService is filled later and
        // asynchronously by BillingConnection.onServiceConnected.
        bindService(serviceIntent, billingConnection, BIND_AUTO_CREATE);
    }


    /**
     * Verbrauche Käufe nach erfolgreicher Rückkehr vom Shop
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a completed purchase started by purchaseLevel (request 1001 with RESULT_OK)
        // triggers consumption; cancelled flows are ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK)
        {
            try
            {
                restorePurchases();
            }
            catch (Exception e)
            {
                com.crashlytics.android.Crashlytics.logException(e);
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starte App
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registers the notification channels on each launch, before the alarms below are
        // scheduled.
        NotificationHelper.createNotificationChannels(this);


        // Must be set before preferences, setupViewPager and warnIfNoNetwork, which all use it.
        context = this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        active = true;

        // The page saved by the last onPause; 0 on first start.
        currentPage = preferences.getInt("setCurrentItem", 0);

        startPage = currentPage;

        setContentView(R.layout._parent_fragment);
        // Needs the layout inflated first, because it looks up R.id.viewpager.
        setupViewPager();

        AlarmScheduler.scheduleAlarms(context);

        warnIfNoNetwork(); //Warnung, wenn kein Netzwerk vorhanden und Flugmodus aus ist
    }


    /**
     * Baue Menü auf
     */
    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Forces the donation item into the action bar regardless of the menu resource.
        menu.findItem(R.id.moneybox).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Actionbar Reaktion
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The graph items post a ValueHolder on the default EventBus to any registered subscriber:
        // 0 for circle, 1 for pie, 2 for bar and 3 for table. Unknown ids match no case.
        switch(id)
        {
            case R.id.advisor4G:
                //Tipps und Tricks
                new NetworkAdvisor(context).checkNetworkType();
                break;
            case R.id.GraphCircle:
                //Kreis-Diagramm auf Hauptabschnitt
                EventBus.getDefault().post(new ValueHolder(0));
                break;
            case R.id.GraphPie:
                //Torten-Diagramm auf Hauptabschnitt
                EventBus.getDefault().post(new ValueHolder(1));
                break;
            case R.id.GraphBar:
                //Balken-Diagramm auf Hauptabschnitt
                EventBus.getDefault().post(new ValueHolder(2));
                break;
            case R.id.GraphNone:
                //Tabelle statt Graph auf Hauptabschnitt
                EventBus.getDefault().post(new ValueHolder(3));
                break;
            case R.id.moneybox:
                //Spendendialog anzeigen
                DonateLevelsDialog.show(handler, context);
                break;
            case R.id.settings:
                //neuen Intent für Einstellungen öffnen
                startActivity(new Intent(context, SettingsActivity.class));
                break;
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    /**
     * App geht in den Hintergrund
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        editor.putBoolean("AppIsActive", false);
        // Both puts go into the shared editor and are written together by this single apply. The
        // page index is read back in the next onCreate.
        editor.putInt("setCurrentItem", currentPage).apply();
    }

    /**
     * App im Vordergrund
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // AppIsActive is true here and false after onPause, so the preference tracks whether this
        // screen is in the foreground.
        editor.putBoolean("AppIsActive", true).apply();
    }

    /**
     * Start des Activities
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        //Setze Titel entsprechend der letzten Verbindung
        restoreTitle();

        // Bound on each start and released in onStop.
        bindBillingService();
        // The receiver listens only between onStart and onStop; local broadcasts sent while
        // stopped do not reach it.
        registerStatusReceiver();

        //Aktiviere Refresh-Thread
        active = true;
        // A new thread starts on every onStart. Each one loops until active is false, checking the
        // flag only after its 10-minute sleep.
        startRefreshThread();
    }

    /**
     * Activity wird gestoppt
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        // Clearing active stops RefreshRunnable from touching the views and lets the refresh loop
        // exit after its current sleep.
        active = false; //Refresh-Thread beenden
        unregisterStatusReceiver();
        unbindBillingService();

        // The usage counters start at 1 and wrap back to 1 once they pass 60, 60 and 7.
        if(preferences.getInt("MenuStats", 1)>60)
        {
            //Zähler zurücksetzen
            editor.putInt("MenuStats", 1);
        }
        // Same check for MainData's counterpart MenuData: a stored 61 is reset to 1, while 60 is
        // kept.
        if(preferences.getInt("MenuData", 1)>60)
        {
            //Zähler zurücksetzen
            editor.putInt("MenuData", 1);
        }
        if(preferences.getInt("MenuApp", 1)>7)
        {
            //Zähler zurücksetzen
            editor.putInt("MenuApp", 1);
        }
        // One apply writes every reset made above.
        editor.apply();

        // Tells the backup service that data changed, so the preferences written above can be
        // included in the next backup.
        notifyBackupManager();
    }

    /**
     * Löse Verbindung zum Billing-Service
     */
    private void unbindBillingService()
    {

        // Unbinding is skipped when onServiceConnected never supplied a service.
        if(billingService != null)
            unbindService(billingConnection);
    }

    /**
     * Backup-Manager über geänderte Daten informieren
     */
    private void notifyBackupManager()
    {
        BackupManager backupManager = new BackupManager(this);
        backupManager.dataChanged();
    }

    /**
     * Melde Receiver ab
     */
    private void unregisterStatusReceiver()
    {
        // Pairs with registerStatusReceiver in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Setze Titel auf aktuellen Netzwerktyp
     */
    final void updateTitle()
    {
        try
        {
            NetworkTypeNames ntn = new NetworkTypeNames();
            // Reads the live network type each time, unlike restoreTitle, which uses the last
            // value stored under status.
            TelephonyManager tel = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
            if(tel != null)
            {
                // NetworkTypeNames maps the numeric type to the title text. Any failure is only
                // logged and the previous title stays.
                setTitle(ntn.getName(tel.getNetworkType()));
            }
        }
        catch (Exception e) {com.crashlytics.android.Crashlytics.logException(e);}
    }


    /**
     * Erhalte Titelleiste
     */
    private void restoreTitle()
    {
        //Titelzeile auf letzten Netzwerktyp setzen:
        int netStatus = preferences.getInt("status", 0);
        // Shows the last known type stored under status (0 when unset) until the first live
        // updateTitle.
        setTitle(new NetworkTypeNames().getName(netStatus));
    }

    /**
     * Überprüfe ob Flugmodus an ist
     */
    private boolean isAirplaneModeOn()
    {
        // Any non-zero value means airplane mode is on; 0 is used when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Starte Refresh-Thread
     */
    private void startRefreshThread()
    {
        // Created on the main thread in onStart, so runnables that RefreshThread posts to it run
        // on the UI thread.
        Handler handler = new Handler();
        RefreshThread refreshThread = new RefreshThread(this, handler);
        refreshThread.start();
    }


    /**
     * Registriere Receiver für Aktualisierungen
     */
    private void registerStatusReceiver()
    {
        // Only local broadcasts with this action string reach StatusReceiver, which then filters
        // further by an extra.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pravAxeDrewA"));
    }




}
