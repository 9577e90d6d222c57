/*
 * Runs the main screen: a swipe pager of network stats pages, an action bar colored by the chosen
 * theme, and a donation flow through the Play in-app billing service, with its state kept in
 * default shared preferences. onCreate sets the font and fills the public static context,
 * preferences, editor and donated flag. It then restores the saved page, styles the bar, builds
 * the pager and schedules alarms. onResume binds billing and marks the app active; onPause clears
 * that mark, saves the page and unbinds. A purchase goes from launchBuyIntent through
 * onActivityResult to handRequestCode, which, like restorePurchases, sets donated and restyles the
 * bar when the sku matches productId.
 */
package msd.n2g.n3g.dev.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;

import app.stats.graph.NetworkStatsFragment;
import app.widget.storage.NetworkStatDatabase;
import app.util.AlarmScheduler;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import msd.n2g.n3g.dev.classes.Tracker;
import msd.n2g.n3g.dev.service.ServiceNetwork;
import msd.n2g.n3g.dev.startup.Initializer;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import org.json.JSONObject;

public class ActivityMain extends FragmentActivity {

	private FragmentPageAdapter pagerAdapter;

	// Strings
	private String logTag = "ActivityMain";
	public static Context appContext;

	// Integers
	int savedItem = 0;
	private int currentItem = 0;
	private int themeColor;
	private int actionBarColor;
	/**
	 * Request code for the purchase flow; launchBuyIntent sends it, and onActivityResult only
	 * handles results that carry it.
	 */
	private int requestCode = 1001;

	// Preferences
	public static boolean donated = false;

	// Billing
	private String developerPayload = UUID.randomUUID().toString();
	/**
	 * Holds a random UUID until bindBillingService replaces it with the package name minus its
	 * dots, so purchases can only match after a bind.
	 */
	private String productId = UUID.randomUUID().toString();
	private String itemType = "inapp";
	/**
	 * Billing interface read by restorePurchases and launchBuyIntent; a call on it while it is
	 * unset throws inside their try blocks and is dropped.
	 */
	IInAppBillingService billingService;

	// Preferences related
	public static SharedPreferences preferences;
	/**
	 * A single editor shared by every method here; several of them commit it right after putting a
	 * value.
	 */
	public static SharedPreferences.Editor preferencesEditor;

	private ViewPager viewPager;

	/**
	 * Wrapping the base context lets Calligraphy apply its font to the views this activity
	 * inflates.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the default font before setContentView, so the inflated layout gets it.
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("Titillium-Regular.otf")
				.setFontAttrId(R.attr.fontPath)
				.build());

		// DEFINE CONTEXT
		appContext = this;

		// DEFINE PREFERENCES
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		preferencesEditor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();

		// When "donation" was never stored, this reads as true.
		donated = preferences.getBoolean("donation", true);

		// DEFINE THEME COLORS HERE
		themeColor = NetworkHelper.getThemeIndex(appContext);

		// Theme index 1 to 5 picks a color; any other index leaves actionBarColor at its previous
		// value, which is 0 on first creation. onStart repeats this mapping.
		if (themeColor == 1) {
			this.actionBarColor = getResources().getColor(R.color.androidGreenLight);
		} else if (themeColor == 2) {
			this.actionBarColor = getResources().getColor(R.color.androidBlueDark);
		} else if (themeColor == 3) {
			this.actionBarColor = getResources().getColor(R.color.androidPurpleDark);
		} else if (themeColor == 4) {
			this.actionBarColor = getResources().getColor(R.color.androidRedDark);
		} else if (themeColor == 5) {
			this.actionBarColor = getResources().getColor(R.color.androidOrangeDark);
		}

		// Both fields start from the page stored by onPause, or 1 if none was stored; savedItem is
		// the value onPause writes back.
		currentItem = savedItem = preferences.getInt("setCurrentItem", 1);

		applyActionBarStyle();

		// SET VIEW
		setContentView(R.layout._parent_fragment);

		// SET UP VIEW PAGER
		setupViewPager();

		// Schedules alarms twice: once through the default overload and once for ServiceNetwork.
		AlarmScheduler.scheduleAlarms(appContext);
		AlarmScheduler.scheduleAlarms(appContext, ServiceNetwork.class);

	}

	/**
	 * Asks the Android backup manager to schedule a backup of changed data; onStop calls this on
	 * every stop.
	 */
	public void backupData() {
		BackupManager bM = new BackupManager(this);
		bM.dataChanged();
	}

	/*******************************************
	 * SERVICES
	 *******************************************/
	public ServiceConnection serviceConnection = new BillingServiceConnection(this);

	/**
	 * Reads the purchase JSON from the result and, on RESULT_OK, compares its productId with dots
	 * removed to the productId field. Example: package a.b.c gives productId abc, and a sku of
	 * a.b.c becomes abc and matches. A match stores donated as true and restyles the bar. Any
	 * exception, such as from null data, is dropped.
	 */
	private void handRequestCode(int requestCode, int resultCode, Intent data) {
		/*
		 * 
		 * Handle the result.
		 */
		try {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK) {
				JSONObject jo = new JSONObject(purchaseData);
				String sku = jo.getString("productId");
				String productIdString = productId;

				if (sku.replace(".", "").equals(productIdString)) {
					donated = true;
					preferencesEditor.putBoolean("donation", donated).commit();
					applyActionBarStyle();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turns on the home button, hides the title and sets a background drawable for theme index 1
	 * to 5; other indexes keep the current background. It then swaps the home icon for app_white,
	 * which needs the android.R.id.home view to be found.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void applyActionBarStyle() {
		ActionBar bar = getActionBar();
		bar.setHomeButtonEnabled(true);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowHomeEnabled(true);

		if (themeColor == 1) {
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
		} else if (themeColor == 2) {
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		} else if (themeColor == 3) {
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
		} else if (themeColor == 4) {
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
		} else if (themeColor == 5) {
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
		}

		disablePermanentMenuKey();

		ImageView headerImageView = (ImageView) findViewById(android.R.id.home);

		headerImageView.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
	}

	/**
	 * Sets the private sHasPermanentMenuKey field of ViewConfiguration to false by reflection, so
	 * the framework acts as if there is no hardware menu key and shows an overflow button in the
	 * action bar. Any failure is only sent to Tracker.
	 */
	private void disablePermanentMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			Tracker.trackEvent(appContext, logTag + ".GetOverflowMenu", e.toString());
		}

	}

	/**
	 * Builds the adapter from createFragments, attaches the page change listener, then selects
	 * currentItem. Only pages 0, 1 and 2 send a page event; other indexes send none.
	 */
	private void setupViewPager() {
		List<Fragment> fragments = createFragments();
		pagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager(), fragments);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Keeps up to two pages on each side of the current one alive instead of recreating them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentItem);

		if (currentItem == 0) {
			Tracker.trackEvent(appContext, Tracker.CATEGORY, Tracker.PAGE_HOME);
		} else if (currentItem == 1) {
			Tracker.trackEvent(appContext, Tracker.CATEGORY, Tracker.PAGE_STATS);
		} else if (currentItem == 2) {
			Tracker.trackEvent(appContext, Tracker.CATEGORY, Tracker.PAGE_DATA);
		}
	}

	/**
	 * List order is page order; only one stats page, backed by DEV_STATS_DATABASE, is built here.
	 */
	private List<Fragment> createFragments() {
		List<Fragment> fList = new ArrayList<Fragment>();
		fList.add(NetworkStatsFragment.newInstance(NetworkStatDatabase.DEV_STATS_DATABASE));
		return fList;
	}

	// SERVICE CONNECTION
	private void bindBillingService() {
		try {
			// Sets productId before binding, so the comparisons in handRequestCode and
			// restorePurchases use the package name with its dots removed.
			productId = getPackageName().toString().replace(".", "");
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			// Setting the package makes the bind intent explicit, aimed only at the Play Store
			// app.
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
	}

	/**
	 * Unbinding a connection that is not bound throws IllegalArgumentException; the catch drops
	 * that along with any other error.
	 */
	private void unbindBillingService() {
		try {
			if (serviceConnection != null) {
				appContext.unbindService(serviceConnection);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks billing API version 3 for owned in-app items; a null continuation token means only the
	 * first batch is read. On RESPONSE_CODE 0, each purchase JSON is matched against productId as
	 * in handRequestCode, and a match stores donated and restyles the bar. Any error, such as
	 * billingService being unset, is dropped.
	 */
	final void restorePurchases() {
		try {
			Bundle ownedItems = billingService.getPurchases(3, getPackageName(), itemType, (String) null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					String productIdString = productId;

					if (sku.replace(".", "").equals(productIdString)) {
						donated = true;
						preferencesEditor.putBoolean("donation", donated).commit();
						applyActionBarStyle();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only position 0 sets the icon; other positions leave it as it is. Errors are sent to
	 * Tracker.
	 */
	public void setHomeIcon(int position) {
		// SET MENU ICON
		try {
			ImageView headerImageView = (ImageView) findViewById(android.R.id.home);
			if (position == 0) {
				headerImageView.setImageDrawable(getResources().getDrawable(R.drawable.app_white));
			}
		} catch (Exception e) {
			Tracker.trackEvent(appContext, logTag + ".MenuIcons", e.toString());
		}
	}

	/**
	 * Gets a buy intent for productId carrying developerPayload, then starts its sender under
	 * requestCode so onActivityResult can route the result to handRequestCode. Errors are dropped,
	 * so nothing happens if billing is not bound.
	 */
	public void launchBuyIntent() {
		// INTENT FOR IN APP REQUEST
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), productId, itemType, developerPayload);
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), Integer.valueOf(0),
					Integer.valueOf(0), Integer.valueOf(0));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (requestCode == this.requestCode) {
				handRequestCode(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}

	}

	/*
	 * ON PAUSE / ONRESUME / ONSTART / ONSTOP
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Each value is committed on its own; the page in savedItem is what the next onCreate
		// restores.
		preferencesEditor.putBoolean("AppIsActive", false).commit();
		preferencesEditor.putInt("setCurrentItem", savedItem).commit();
		unbindBillingService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding here and unbinding in onPause ties the billing connection to the resumed state.
		bindBillingService();
		preferencesEditor.putBoolean("AppIsActive", true).commit();
		Initializer.handleResume(appContext, preferences, preferencesEditor, actionBarColor, donated);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!FlavorCheck.isTrackingDisabled(appContext)) {
			EasyTracker.getInstance(appContext).activityStart(this);
		}
		// Re-reads the theme on each start so that actionBarColor, which is passed to Initializer,
		// follows a changed theme; the bar background is not restyled here.
		themeColor = NetworkHelper.getThemeIndex(appContext);

		if (themeColor == 1) {
			this.actionBarColor = getResources().getColor(R.color.androidGreenLight);
		} else if (themeColor == 2) {
			this.actionBarColor = getResources().getColor(R.color.androidBlueDark);
		} else if (themeColor == 3) {
			this.actionBarColor = getResources().getColor(R.color.androidPurpleDark);
		} else if (themeColor == 4) {
			this.actionBarColor = getResources().getColor(R.color.androidRedDark);
		} else if (themeColor == 5) {
			this.actionBarColor = getResources().getColor(R.color.androidOrangeDark);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Counters above their limits (60 for MenuStats and MenuData, 7 for MenuApp) go back to 1;
		// for example, MenuApp 8 becomes 1. A single commit writes all three.
		if (preferences.getInt("MenuStats", 1) > 60) {
			preferencesEditor.putInt("MenuStats", 1);
		}
		if (preferences.getInt("MenuData", 1) > 60) {
			preferencesEditor.putInt("MenuData", 1);
		}
		if (preferences.getInt("MenuApp", 1) > 7) {
			preferencesEditor.putInt("MenuApp", 1);
		}
		preferencesEditor.commit();
		if (!FlavorCheck.isTrackingDisabled(appContext)) {
			EasyTracker.getInstance(appContext).activityStop(this);
		}
		// Runs after the commit, so the backup request follows the updated values.
		backupData();
	}

	/*
	 * OPTIONS MENU
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// The menu is shared with the other generations; these items have no case here.
		menu.removeItem(R.id.action_translation);
		menu.removeItem(R.id.dataCounter);
		menu.removeItem(R.id.advisor4G);
		// Hides the donation item once donated is true.
		if (donated) {
			menu.findItem(R.id.moneybox).setVisible(false);
		}
		setHomeIcon(0);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		NetworkStatsFragment appFragment = null;
		// Ids not listed fall through with no action; the group lookup below runs for every item.
		switch (item.getItemId()) {

		case R.id.settings:
			Intent intent = new Intent(appContext, ActivitySettings.class);
			startActivity(intent);
			break;
		// Home returns to page 0 and logs the home page event.
		case android.R.id.home:
			viewPager.setCurrentItem(0);
			setHomeIcon(0);
			Tracker.trackEvent(appContext, Tracker.CATEGORY, Tracker.PAGE_HOME);
			break;
		case R.id.data:
			Initializer.showData(appContext, actionBarColor);
			break;
		case R.id.rate:
			Initializer.showRate(appContext, preferencesEditor, actionBarColor, donated);
			break;
		case R.id.apps:
			Initializer.showApps(appContext, preferencesEditor, actionBarColor);
			break;
		case R.id.feedback:
			Initializer.showFeedback(appContext, actionBarColor, donated);
			break;
		case R.id.moneybox:
			launchBuyIntent();
			break;
		case R.id.share:
			Initializer.showShare(appContext, preferencesEditor, actionBarColor);
			break;
		}
		try {
			// Group ids 30, 31 and 32 look up the fragment whose tag ends in 2, and 41 the one
			// ending in 3; a failed cast is dropped by the catch.
			int selectedFragment = item.getGroupId();
			if (selectedFragment == 30) {
				appFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131558444:2");
			} else if (selectedFragment == 31) {
				appFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131558444:2");
			} else if (selectedFragment == 32) {
				appFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131558444:2");
			} else if (selectedFragment == 41) {
				appFragment = (NetworkStatsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131558444:3");
			}
		} catch (Exception e) {
		}
		// Returns true for every item, so the selection is treated as handled here.
		return true;
	}
}
