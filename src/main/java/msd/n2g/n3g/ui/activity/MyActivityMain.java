/*
 * Runs the main screen: a one-page pager holding a network statistics fragment, an action bar
 * themed from a stored index, a menu of actions, in-app donations through the Play billing
 * service, and a title showing the current mobile network type. onCreate builds the pager and
 * schedules alarms. onStart binds billing, themes the bar, registers a local receiver and starts a
 * ten-minute refresh thread, and onStop tears each of these down. The receiver and the refresh
 * thread both end in the same pair of calls, updateNetworkTitle then mainFragment.loadStats. The
 * default preferences and one shared editor sit in static fields, and onPause writes the current
 * page and an "AppIsActive" flag for other code to read.
 */
package msd.n2g.n3g.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivonia.library.general.actions.BrowserHelper;
import com.mivonia.library.general.actions.DonateHelper;
import com.mivonia.library.general.actions.FeedbackHelper;
import com.mivonia.library.general.actions.MoreAppsHelper;
import com.mivonia.library.general.actions.RateHelper;
import com.mivonia.library.general.actions.ShareHelper;
import com.mivonia.library.general.billing.BillingHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.stats.graph.NetworkStatsFragment;
import app.widget.storage.NetworkStatDatabase;
import app.ui.dialog.AdvisorDialog;
import app.util.AlarmScheduler;
import msd.n2g.n3g.service.MyServiceNetwork;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.classes.DeviceHelper;
import msd.n2g.n3g.classes.Tracker;
import msd.n2g.n3g.network.NetworkTypeNames;
import msd.n2g.n3g.ui.dialog.DataCounterDialog;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts the single-page pager, the refresh loop, the status receiver and in-app billing; it also
 * publishes its preferences through static fields.
 */
public class MyActivityMain extends FragmentActivity {
    /**
     * Set to the activity itself in onCreate and used as the context for toasts, tracking,
     * telephony and billing.
     */
    public Context appContext;
    /**
     * Static, so these keep pointing at this activity's default preferences while the class is
     * loaded; every write in this class goes through the one editor, so puts made in one method
     * are persisted by whichever commit runs next.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;

    /**
     * Read from NetworkHelper in onCreate and again in onStart, so a theme chosen elsewhere
     * reaches the action bar when the screen comes back.
     */
    private int themeIndex;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private String tag = "ActivityMain";
    /**
     * currentPage follows the pager and is saved under "setCurrentItem" in onPause; initialPage is
     * that saved value read back in onCreate to reopen the pager on the same page.
     */
    private int currentPage = 0;
    private int initialPage = 0;
    /**
     * Loop condition of the refresh thread; set true in onCreate and onStart, false in onStop.
     */
    private boolean isActive = true;
    private Thread refreshThread;
    /**
     * The fragment at pager position 0, called directly by the receiver and by the refresh loop.
     */
    private NetworkStatsFragment mainFragment;
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a missing extra throws a NullPointerException; the catch absorbs it
            // along with any failure in the refresh, so an unexpected broadcast is ignored.
            try {
                switch (intent.getStringExtra("drAjuprekuMu")) {
                    // Only this value triggers a refresh; every other value falls to default and
                    // does nothing.
                    case "qemuSeveprAn":
                        updateNetworkTitle();
                        mainFragment.loadStats();
                        break;
                    default: {
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    private String appName = "NETWORK MONITOR";
    private boolean adsEnabled = true;
    private BillingHelper billingHelper;
    private IInAppBillingService billingService;
    /**
     * Request code given to startIntentSenderForResult; onActivityResult acts only on results
     * carrying it.
     */
    final int purchaseRequestCode = 1001;
    /**
     * The billing service interface is null until onServiceConnected and becomes null again after
     * a disconnection.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);

            // billingHelper is created in bindBillingService right after bindService returns, and
            // this callback arrives later on the main thread, so the helper is already set here.
            billingHelper.refresh();

            // A pending donation request opens the donation dialog once billing is usable.
            if (billingHelper.isDonationRequested()) {
                DonateHelper.show(handler, appContext, adsEnabled);
            }
        }
    };

    private void startPurchase(int index) {
        try {
            // The product id is the package name plus ".level" and the level number, so level 2
            // gives "<package>.level2".
            String sku = getPackageName() + ".level" + index;
            String developerPayload = UUID.randomUUID().toString();
            // Uses billing API version 3 to buy a one-time "inapp" product; if the service is not
            // connected yet, billingService is null, the call throws, and the catch shows the
            // error as a toast.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), sku, "inapp", developerPayload);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // The purchase screen is launched for a result, so completion comes back to
            // onActivityResult with purchaseRequestCode.
            startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * DonateHelper.show is given this handler, and the level the user picks arrives here; each of
     * the three level codes starts a purchase of that level, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == DonateHelper.LEVEL_ONE) {
                    startPurchase(DonateHelper.LEVEL_ONE);
                } else if (msg.what == DonateHelper.LEVEL_TWO) {
                    startPurchase(DonateHelper.LEVEL_TWO);
                } else if (msg.what == DonateHelper.LEVEL_THREE) {
                    startPurchase(DonateHelper.LEVEL_THREE);
                }
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setupActionBar() {
        final ActionBar bar = getActionBar();
        bar.setHomeButtonEnabled(true);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayShowHomeEnabled(true);

        // Indices 1 to 5 pick a colored background; any other index keeps the theme's default bar.
        if (themeIndex == 1) {
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
        } else if (themeIndex == 2) {
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
        } else if (themeIndex == 3) {
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
        } else if (themeIndex == 4) {
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
        } else if (themeIndex == 5) {
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
        }

        // Makes the bar show an overflow button even on devices with a hardware menu key.
        disableOverflowMenuKey();

        ImageView homeIcon = (ImageView) findViewById(android.R.id.home);
        homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
    }

    private void updateNetworkTitle() {
        try {
            NetworkTypeNames name = new NetworkTypeNames();
            TelephonyManager telephonyManager = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
            // The TelephonyManager network type code is mapped to a display name and shown as the
            // activity title; a failure is reported as a tracking event and the screen carries on.
            setTitle(name.getName(telephonyManager.getNetworkType()));
        } catch (Exception e) {
            Tracker.sendEvent(appContext, tag + ".GetNetworkStatus", e.toString());
        }
    }

    private void disableOverflowMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflection on a private framework field: setting it to false makes the framework
            // report no permanent menu key. If the field is absent or inaccessible, the exception
            // becomes a tracking event and the default behavior remains.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Tracker.sendEvent(appContext, tag + ".GetOverflowMenu", e.toString());
        }
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // mainFragment is kept so the refresh loop and the receiver can call it directly; after a
        // recreation the pager shows the page the fragment manager restored, so that one is kept.
        mainFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        if (mainFragment == null) {
            // A new fragment is made only when none was restored, and it reads from
            // NetworkStatDatabase.STATS_DATABASE.
            mainFragment = NetworkStatsFragment.newInstance(NetworkStatDatabase.STATS_DATABASE);
        }
        fragments.add(mainFragment);
        return fragments;
    }

    private void registerStatusReceiver() {
        // Local broadcasts stay within this app's process; registered in onStart and removed in
        // onStop, so status updates are handled only while the screen is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("pravAxeDrewA"));
    }

    private void unregisterStatusReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    /**
     * A new thread starts on every onStart and wakes every 10 minutes (600 * 1000 ms), posting its
     * refresh to the main thread; onStop interrupts it.
     */
    private void startRefreshThread() {
        // Created in onStart on the main thread, so the posted refresh runs on the UI thread,
        // where views may be touched.
        final Handler refreshHandler = new Handler();

        refreshThread = new Thread() {
            @Override
            public void run() {
                try {
                    // onStop interrupts the sleep, so a stopped thread ends instead of waking to refresh.
                    while (isActive) {
                        sleep(600 * 1000);

                        refreshHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateNetworkTitle();
                                mainFragment.loadStats();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // The interrupt from onStop lands here and ends the thread after printing the
                    // stack trace.
                    e.printStackTrace();
                }
            }
        };
        // Each onStart starts a new thread and overwrites refreshThread, which onStop then
        // interrupts.
        refreshThread.start();
    }

    private void setupViewPager() {
        List<Fragment> fragments = createFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This index is what onPause saves as "setCurrentItem".
                currentPage = position;
                updateHomeIcon(currentPage);

                // Indices 0 to 2 each send their own screen event; any other index sends none.
                if (currentPage == 0) {
                    Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_FIRST);
                } else if (currentPage == 1) {
                    Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_SECOND);
                } else if (currentPage == 2) {
                    Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_THIRD);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Opens the page saved on the last pause, then sends the screen event for it.
        viewPager.setCurrentItem(initialPage);

        if (initialPage == 0) {
            Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_FIRST);
        } else if (initialPage == 1) {
            Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_SECOND);
        } else if (initialPage == 2) {
            Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_THIRD);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the font configured in onCreate to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Only menuItem 0 sets an icon, and other values leave it unchanged; a missing home view is
     * caught and reported.
     */
    public void updateHomeIcon(int menuItem) {
        try {
            ImageView homeIcon = (ImageView) findViewById(android.R.id.home);

            if (menuItem == 0) {
                homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
            }
        } catch (Exception e) {
            Tracker.sendEvent(appContext, tag + ".MenuIcons", e.toString());
        }
    }

    private void bindBillingService() {
        // Binding the Play billing service needs this action and an explicit package.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
        // Rebuilt on each onStart with the current preferences, app name and ads flag.
        billingHelper = new BillingHelper(appContext, preferences, preferencesEditor, appName, adsEnabled);
    }

    private void unbindBillingService() {
        // Unbinds only if onServiceConnected has run and the connection has not since been lost.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    private void restorePurchases() {
        try {
            // Lists owned one-time products; a null continuation token asks for the first page of
            // results.
            Bundle purchasesBundle = billingService.getPurchases(3, getPackageName(), "inapp", (String) null);

            // A response code of 0 means success; any other code becomes an exception, so the
            // catch shows it as a toast.
            if (purchasesBundle.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> ownedSkus = purchasesBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                // Consumes every owned item so it can be bought again
                for (String s : ownedSkus) {
                    JSONObject o = new JSONObject(s);
                    // The token is read from "token", falling back to "purchaseToken" when that
                    // key is absent; a missing list throws into the catch.
                    String purchaseToken = o.optString("token", o.optString("purchaseToken"));
                    billingService.consumePurchase(3, getPackageName(), purchaseToken);
                }
            } else {
                throw new Exception("Error");
            }

        } catch (Exception e) {
            Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void checkNetworkAtStart() {
        TelephonyManager telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

        // The warning appears only when the network type is unknown and airplane mode is off.
        if (telephony.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN && isAirplaneModeOn() != true) {
            Toast.makeText(appContext, getString(R.string.NETWORK_TYPE_UNKNOWN), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isAirplaneModeOn() {
        // Reads the airplane mode setting from Settings.System using the Settings.Global key name,
        // treating a missing value as off.
        return Settings.System.getInt(appContext.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful purchase started by startPurchase is handled; cancelled or failed
        // flows carry another result code and are ignored.
        if (requestCode == purchaseRequestCode) {
            if (resultCode == RESULT_OK) {
                try {
                    // Owned items are consumed before the helper is told, so each level can be
                    // bought again later.
                    restorePurchases();

                    billingHelper.onPurchaseCompleted();
                } catch (Exception e) {
                    Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this);

        // Sets the default font before setContentView, so the first inflation already picks it up
        // through the wrapped context.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Titillium-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        appContext = this;
        // The static fields are set before the pager is built and before onStart creates
        // BillingHelper with them.
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        isActive = true;
        themeIndex = NetworkHelper.getThemeIndex(appContext);
        // Restores the page saved in onPause, defaulting to 0.
        currentPage = preferences.getInt("setCurrentItem", 0);
        initialPage = currentPage;

        setContentView(R.layout._parent_fragment);
        setupViewPager();
        // Schedules the app's alarms, then separately schedules MyServiceNetwork.
        AlarmScheduler.scheduleAlarms(appContext);
        AlarmScheduler.scheduleAlarms(appContext, MyServiceNetwork.class);
        checkNetworkAtStart();
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is shared with the other main screens; this item has no case here.
        menu.removeItem(R.id.data);

        // These three items are pinned to the action bar rather than the overflow.
        menu.findItem(R.id.moneybox).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.action_translation).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.findItem(R.id.dataCounter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateHomeIcon(0);

        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int itemId = item.getItemId();
        int groupId = item.getGroupId();

        try {
            if (groupId == 30) {
                NetworkStatsFragment mainFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");


            } else if (groupId == 31) {
                NetworkStatsFragment mainFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");

            } else if (groupId == 32) {
                NetworkStatsFragment mainFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");

            } else if (groupId == 41) {
                NetworkStatsFragment mainFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");

            }
        } catch (Exception e) {
        }

        // Each case opens a dialog, a screen or a helper action; unmatched ids do nothing.
        switch (itemId) {
            case R.id.moneybox:
                DonateHelper.show(handler, appContext, adsEnabled);
                break;

            case R.id.action_translation:
                BrowserHelper.open(appContext, true, "https://translations.example/collaboration");
                break;

            case R.id.dataCounter:
                new DataCounterDialog(appContext).show();

                break;

            case R.id.advisor4G:
                new AdvisorDialog(appContext).show();

                break;

            case R.id.settings:
                Intent intent = new Intent(appContext, MyActivitySettings.class);
                startActivity(intent);

                break;

            case R.id.apps:
                MoreAppsHelper.open(appContext);

                break;

            case R.id.feedback:
                FeedbackHelper.send(appContext, true, false, "Network Monitor");

                break;

            case R.id.rate:
                RateHelper.rate(appContext, true, false, "Network Monitor");

                break;

            case R.id.share:
                ShareHelper.share(appContext, true, "Network Monitor");

                break;

            default:
                break;
        }

        // Returning true for every item, matched or not, marks the selection as handled.
        return true;
    }

    public void backupData() {
        BackupManager mBackupManager = new BackupManager(this);
        // Tells the backup service that data has changed so it schedules a backup; called at the
        // end of onStop.
        mBackupManager.dataChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // commit writes synchronously, so code reading "AppIsActive" sees false as soon as the
        // screen pauses; the same commit also persists any puts still pending on the shared
        // editor.
        preferencesEditor.putBoolean("AppIsActive", false).commit();
        preferencesEditor.putInt("setCurrentItem", currentPage).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set back to true while the screen is in front.
        preferencesEditor.putBoolean("AppIsActive", true).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Session tracking runs only when tracking is not reported as disabled; onStop checks the
        // same condition.
        if (!DeviceHelper.isTrackingDisabled(appContext)) {
            EasyTracker.getInstance(appContext).activityStart(this);
        }

        themeIndex = NetworkHelper.getThemeIndex(appContext);

        // Binding, theming, the receiver and the thread are redone here because onStop tears them
        // down.
        bindBillingService();
        setupActionBar();

        registerStatusReceiver();

        // Must be true before the thread starts, or its loop would end on the first check.
        isActive = true;
        startRefreshThread();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cleared before the interrupt so the thread cannot begin another loop once its sleep is
        // broken.
        isActive = false;
        refreshThread.interrupt();
        unregisterStatusReceiver();
        unbindBillingService();

        // Counters above their limits are reset to 1: MenuStats at 90 becomes 1, and MenuApp at 8
        // becomes 1. These puts are not committed here; they are written by the next commit on the
        // shared editor, such as the one in onPause.
        if (preferences.getInt("MenuStats", 1) > 60) {
            preferencesEditor.putInt("MenuStats", 1);
        }
        if (preferences.getInt("MenuData", 1) > 60) {
            preferencesEditor.putInt("MenuData", 1);
        }
        if (preferences.getInt("MenuApp", 1) > 7) {
            preferencesEditor.putInt("MenuApp", 1);
        }

        if (!DeviceHelper.isTrackingDisabled(appContext)) {
            EasyTracker.getInstance(appContext).activityStop(this);
        }

        backupData();
    }

    /**
     * Serves the fixed list built in createFragments; getItem returns those instances instead of
     * creating new ones, and the count is the list size, one here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);

            this.fragments = fragmentList;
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
}
