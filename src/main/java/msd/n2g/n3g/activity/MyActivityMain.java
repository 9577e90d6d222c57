/*
 * Main screen, holding a ViewPager with one network-stats page and a themed action bar whose menu
 * opens donate, translation, data counter, settings and sharing actions. Default shared
 * preferences and a single editor live in static fields. The lifecycle methods use them to store
 * the "AppIsActive" flag, the saved page and menu counters. The in-app billing service is bound in
 * onStart and unbound in onStop. In between, startPurchase launches a purchase whose result comes
 * back to onActivityResult, where owned items are consumed. onCreate also sets up fonts, theme
 * color and alarms, and warns when no network type is known.
 */
package msd.n2g.n3g.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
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
import app.util.AlarmScheduler;
import msd.n2g.n3g.service.MyServiceNetwork;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.DeviceHelper;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.classes.Tracker;
import msd.n2g.n3g.ui.dialog.DataCounterDialog;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyActivityMain extends FragmentActivity {

	/**
	 * Prefix for Tracker event names when an exception is reported from this class.
	 */
	private String logTag = "ActivityMain";
	public Context appContext;
	private int currentPage = 0;
	/**
	 * Loaded from "setCurrentItem" in onCreate and written back under the same key in onPause.
	 */
	int savedPage = 0;
	
	private ViewPager viewPager;	
	private MainPagerAdapter pagerAdapter;
	
	public static SharedPreferences preferences;
	/**
	 * One editor shared across calls: changes put on it stay pending until one of its commit calls
	 * writes them all.
	 */
	public static SharedPreferences.Editor preferencesEditor;
	
	boolean adsEnabled = true;
	/**
	 * Read from "donation" in onCreate, defaulting to true, and passed to the feedback and rate
	 * helpers.
	 */
	public static boolean donationEnabled = false;
	
	private String appTitle = "NETWORK MONITOR";
	/**
	 * Used by startPurchase and restorePurchases; unbindBillingService treats null as not bound.
	 */
	IInAppBillingService billingService;
	/**
	 * Must match the check in onActivityResult, which handles only this request code.
	 */
	final int purchaseRequestCode = 1001;
	private int themeIndex;
	private int themeColor;
	
	Handler handler = new MainHandler(this);
	BillingHelper iapHelper;
	
	ServiceConnection billingConnection = new BillingServiceConnection(this);
	
	/**
	 * The product id becomes a SKU of the form package + ".level" + id. For example, package
	 * msd.n2g.n3g and ProductID 2 give "msd.n2g.n3g.level2". Any failure, including a billing
	 * service that is not connected, ends in a toast with the exception text.
	 */
	final void startPurchase(int ProductID)
	{
		try
		{
			// A new random UUID is sent as the developer payload for each purchase request.
			String requestId = UUID.randomUUID().toString();
			//REQUEST ProductID
			Bundle result = billingService.getBuyIntent(3, getPackageName(), getPackageName()+".level"+ProductID, "inapp", requestId);			
			//RESULT CODE -> PURCHASE INTENT - OR ERROR - TODO: MAKE CASE FOR ERROR
			PendingIntent pendingIntent = result.getParcelable("BUY_INTENT");
			//IAP INTENT
			Intent purchaseIntent = new Intent();
			//START PURCHASE ACTIVITY FROM PENDING INTENT
			startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode, purchaseIntent, 0, 0, 0);			
		}
		catch(Exception e)
		{
			Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();		
		}		
	}	
	/**
	 * themeIndex must already be set, as onCreate does, because it picks the bar background.
	 * Values outside 1 to 5 keep the theme's default background.
	 */
	@TargetApi(14)
	private void configureActionBar() 
	{
		ActionBar actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(true);
		if (themeIndex == 1)
		{
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
		}
		else if (themeIndex == 2)
		{
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		}
		else if (themeIndex == 3)
		{
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
		}
		else if (themeIndex == 4)
		{
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
		}
		else if (themeIndex == 5)
		{
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
		}
		
		disablePermanentMenuKey();
		ImageView icon = (ImageView) findViewById(android.R.id.home);  
		icon.setImageDrawable(getResources().getDrawable(R.drawable.app_white));  
	}
	
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
	 * action bar shows its overflow button even on devices with a hardware menu key. Any
	 * reflection failure is reported as a Tracker event and the bar is left as it is.
	 */
	private void disablePermanentMenuKey()
    {
        try
        {  
            ViewConfiguration mconfig = ViewConfiguration.get(this);  
            Field sHasPermanentMenuKey = ViewConfiguration.class.  
            		getDeclaredField("sHasPermanentMenuKey");  
            if(sHasPermanentMenuKey != null)
            {  
                sHasPermanentMenuKey.setAccessible(true);  
                sHasPermanentMenuKey.setBoolean(mconfig, false);  
            }  
        } 
        catch (Exception e)
        {  
        	Tracker.sendEvent(appContext, logTag + ".GetOverflowMenu", e.toString());
        }          
    }	
	/**
	 * The list holds exactly one fragment, so page 0 is the only valid position.
	 */
	private List createPages()
	{
		List pages = new ArrayList();

		pages.add(NetworkStatsFragment.newInstance(NetworkStatDatabase.STATS_DATABASE));
		
		return pages;
	}
	/**
	 * findViewById needs setContentView to have run first, which is why onCreate calls this after
	 * it.
	 */
	private void setupViewPager()
	{
		List pages = createPages();
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager(), pages);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(this.currentPage);
		if (currentPage == 0)
		{
			Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_FIRST);
		}
		else if (currentPage == 1)
		{
			Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_SECOND);
		}
		else if (currentPage == 2)
		{
			Tracker.sendEvent(appContext, Tracker.CATEGORY_SCREEN, Tracker.SCREEN_THIRD);
		}
	}	
	/**
	 * Billing binding needs an explicit package, since newer Android versions reject implicit
	 * service intents. A new BillingHelper is built on every onStart with the current preferences
	 * and flags.
	 */
	private void bindBillingService()
	{
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);
		iapHelper = new BillingHelper(appContext, preferences, preferencesEditor, appTitle, adsEnabled);
	}
	private void unbindBillingService()
	{
		if (billingService != null) unbindService(billingConnection);
	}
	/**
	 * Reads owned "inapp" purchases from one call with a null continuation token, and consumes
	 * each one so it can be bought again. A non-zero RESPONSE_CODE jumps to the toast. Each item's
	 * token comes from "token", falling back to "purchaseToken". For example, JSON holding only
	 * purchaseToken "abc" gives "abc".
	 */
	private void restorePurchases()
	{
		try
		{
			Bundle result = billingService.getPurchases(3, getPackageName(), "inapp", null);
			if (result.getInt("RESPONSE_CODE") != 0) throw new Exception("Error");
			ArrayList<String> ownedSkus = result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			for (String purchaseItem : ownedSkus)
			{
				JSONObject json = new JSONObject(purchaseItem);				
				String token = json.optString("token", json.optString("purchaseToken"));
				billingService.consumePurchase(3, getPackageName(), token);				
			}
			
		}
		catch(Exception e)
		{
			Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();	
		}
	}
	/**
	 * Shows the warning only when the network type is unknown and airplane mode is off, so
	 * airplane mode does not trigger it.
	 */
	private void warnIfNoNetwork()
	{
		TelephonyManager telManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = telManager.getNetworkType();
		if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN)
		{
			if (!isAirplaneModeOn())Toast.makeText(appContext, getString(R.string.NETWORK_TYPE_UNKNOWN), Toast.LENGTH_LONG).show();
		}
	}    
	@SuppressWarnings("deprecation")
	private boolean isAirplaneModeOn() 
	{
        // A missing setting reads as 0, which counts as off.
        return Settings.System.getInt(appContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;        
    }	
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Wrapping here lets Calligraphy apply fonts to every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
	/**
	 * Only index 0 changes the icon; other indexes do nothing. A missing home view is caught and
	 * reported.
	 */
	public void setHomeIcon(int index)
	{
		try
		{
			ImageView icon = (ImageView) findViewById(android.R.id.home);
			if (index == 0)
			{
				icon.setImageDrawable(getResources().getDrawable(R.drawable.app_white));  
			}   
		}
		catch(Exception e)
		{
			Tracker.sendEvent(appContext, logTag + ".MenuIcons", e.toString());
		}
	} 
	public void notifyBackupChanged()
	{    	
		BackupManager bm =  new BackupManager(this);
		bm.dataChanged();
	}  
	/**
	 * Handles only successful results for purchaseRequestCode. restorePurchases catches its own
	 * errors, so this catch mainly covers onPurchaseCompleted.
	 */
	@Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) 
    {        
        if (requestCode == purchaseRequestCode) 
		{
            if (resultCode == RESULT_OK)
            {
            	try
        		{
            		restorePurchases();
        			iapHelper.onPurchaseCompleted();			
        		}
        		catch(Exception e)
        		{
        			Toast.makeText(appContext, e.toString(), Toast.LENGTH_LONG).show();	
        		}
            }
        }
    }
	/**
	 * Order matters here: font config and preferences are set up before the theme and action bar,
	 * setContentView runs before setupViewPager, and alarms are scheduled on every creation.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		FirebaseAnalytics.getInstance(this);
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("Titillium-Regular.otf")
				.setFontAttrId(R.attr.fontPath)
				.build());
		// The context of this activity, for the toasts, dialogs and helpers it starts.
		appContext = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		// The static fields are replaced on each creation, so other code sees the latest
		// instance's editor.
		preferencesEditor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
		donationEnabled = preferences.getBoolean("donation", true);
		themeIndex = NetworkHelper.getThemeIndex(appContext);
		// Indexes outside 1 to 5 leave themeColor at its previous value, 0 on a fresh instance.
		if (themeIndex == 1)
		{
			themeColor = getResources().getColor(R.color.androidGreenLight);
		}
		else if (themeIndex == 2)
		{
			themeColor = getResources().getColor(R.color.androidBlueDark);
		}
		else if (themeIndex == 3)
		{
			themeColor = getResources().getColor(R.color.androidPurpleDark);
		}
		else if (themeIndex == 4)
		{
			themeColor = getResources().getColor(R.color.androidRedDark);
		}
		else if (themeIndex == 5)
		{
			themeColor = getResources().getColor(R.color.androidOrangeDark);
		}
		// Page defaults to 0, the only page in the pager, when nothing is saved.
		savedPage = preferences.getInt("setCurrentItem", 0);
		currentPage = savedPage;
		configureActionBar();		
		setContentView(R.layout._parent_fragment);
		setupViewPager();
		AlarmScheduler.scheduleAlarms(appContext);		
		AlarmScheduler.scheduleAlarms(appContext, MyServiceNetwork.class);
		warnIfNoNetwork();
	}
	@SuppressLint("AlwaysShowAction")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The calls below assume the moneybox, translation and dataCounter items exist in
		// R.menu.main.
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is shared with the other main screens; these items have no case here.
		menu.removeItem(R.id.advisor4G);
		menu.removeItem(R.id.data);
		(menu.findItem(R.id.moneybox)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		(menu.findItem(R.id.action_translation)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		(menu.findItem(R.id.dataCounter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Resets the home icon each time the menu is built.
		setHomeIcon(0);			
		return true;
	}	
	@Override
	public boolean onMenuItemSelected(final int featureId, MenuItem item) 
	{
		int itemId = item.getItemId();
		int itemGroup = item.getGroupId();
		try
		{			
			if (itemGroup == 30)
			{
				NetworkStatsFragment fragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + 2); 
			}
			else if (itemGroup == 31)
			{
				
				NetworkStatsFragment fragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + 2); 
			}
			else if (itemGroup == 32)
			{
				NetworkStatsFragment fragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + 2); 
			}
			else if (itemGroup == 41)
			{				
				NetworkStatsFragment fragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + 3); 
			}
		}
		catch(Exception e)
		{
			
		}
		// Returns true for every item, handled or not, so the framework treats each selection as
		// consumed.
		switch (itemId)
		{
		case R.id.moneybox: 	DonateHelper.show(handler, appContext, adsEnabled);			break;			
		case R.id.action_translation:	BrowserHelper.open(appContext, true, "https://your-project.oneskyapp.com/collaboration");	break;
		case R.id.dataCounter:	new DataCounterDialog(appContext).show(); break;
		case R.id.settings: 	startActivity(new Intent(appContext, MyActivitySettings.class));				break;
		
		case R.id.apps:		MoreAppsHelper.open(appContext);			break;
		case R.id.feedback:	FeedbackHelper.send(appContext, true, donationEnabled, "Network Monitor");		break;
		case R.id.rate:		RateHelper.rate(appContext, true, donationEnabled, "Network Monitor");		break;        
		case R.id.share:	ShareHelper.share(appContext, true, "Network Monitor");		break;          
		}			
		return true;
	}    	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// commit writes synchronously, so the inactive flag and page are stored before the
		// activity is paused. The same commit also writes any changes still pending on the shared
		// editor.
		preferencesEditor.putBoolean("AppIsActive", false).commit();
		// savedPage follows the page the user last selected.
		preferencesEditor.putInt("setCurrentItem", savedPage).commit();
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The flag is true only between onResume and onPause.
		preferencesEditor.putBoolean("AppIsActive", true).commit();
				
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// Activity tracking runs unless tracking is off on this device.
		if (!DeviceHelper.isTrackingDisabled(appContext))
		{
			EasyTracker.getInstance(appContext).activityStart(this);
		}
		// Only themeColor is recomputed here; the action bar background is set just once, in
		// configureActionBar during onCreate.
		themeIndex = NetworkHelper.getThemeIndex(appContext);
		if (themeIndex == 1)
		{
			themeColor = getResources().getColor(R.color.androidGreenLight);
		}
		else if (themeIndex == 2)
		{
			themeColor = getResources().getColor(R.color.androidBlueDark);
		}
		else if (themeIndex == 3)
		{
			themeColor = getResources().getColor(R.color.androidPurpleDark);
		}
		else if (themeIndex == 4)
		{
			themeColor = getResources().getColor(R.color.androidRedDark);
		}
		else if (themeIndex == 5)
		{
			themeColor = getResources().getColor(R.color.androidOrangeDark);
		}
		// Paired with unbindBillingService in onStop, so a binding exists only while the activity
		// is started.
		bindBillingService();		
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
		unbindBillingService();
		// Counters past their limit go back to 1. For example, MenuStats 61 becomes 1, and MenuApp
		// 8 becomes 1. These puts are not committed here; the shared editor writes them on its
		// next commit, such as in onResume.
		if (preferences.getInt("MenuStats", 1) > 60)
		{
			preferencesEditor.putInt("MenuStats", 1);
		}
		if (preferences.getInt("MenuData", 1) > 60)
		{
			preferencesEditor.putInt("MenuData", 1);
		}
		if (preferences.getInt("MenuApp", 1) > 7)
		{
			preferencesEditor.putInt("MenuApp", 1);
		}
		if (!DeviceHelper.isTrackingDisabled(appContext))
		{
			EasyTracker.getInstance(appContext).activityStop(this);
		}		
		// Asks the backup manager to back up this app's data after the stop-time changes.
		notifyBackupChanged();
	}	    	
	
}
