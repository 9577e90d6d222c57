/*
 * Builds a statistics screen from three stacked view groups: an action bar at the top, tables in
 * the middle, and a chart with a period selector at the bottom. onResume binds the in-app billing
 * service, works out the theme, rebuilds the action bar and opens the page named by the saved
 * "ContextMenu" preference. Each page shows a progress dialog and starts a runnable on a new
 * thread, together with a Handler made on the calling thread. The load*Stats methods fold usage
 * rows into a per-app table in StatsDatabase, which showAppList later draws. buildDataPage and
 * buildNetworkPage draw from traffic and per-network-type fields that they read but never write.
 * Shared state such as prefs, editor, context, themeIndex and the three view groups is set in
 * onCreate and onResume, and every page method assumes it is already in place.
 */
package msd.n2g.n3g.dev.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;

import msd.n2g.n3g.R;
import org.achartengine.GraphicalView;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.dev.chart.GraphBuilder;
import msd.n2g.n3g.dev.chart.PieChartBuilder;
import msd.n2g.n3g.dev.classes.Analytics;
import msd.n2g.n3g.dev.classes.AppInitializer;
import msd.n2g.n3g.dev.classes.Colors;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import msd.n2g.n3g.database.StatsDatabase;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.dev.settings.Fonts;
import msd.n2g.n3g.dev.utils.AppSettings;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Keeps all page state in instance fields. Each view-building method replaces the content of one
 * or more of the three groups, so calling them in a different order changes what is left on
 * screen.
 */
@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"}) public class Activity08 extends Activity {

	// Prefix for the error names sent to Analytics.logError; each catch block appends its own
	// suffix, such as ".DataShow" or ".App30", so logged errors can be traced to one method.
	private String TAG= "Activity08";
	Context context;
	// Shared instance used for getCurrentDate, whose first element every loader stores as the
	// year, and for the flush and saveState calls made when the activity pauses.
	ColorDefaults helper= new ColorDefaults();
	// Created in onCreate but not read by any method here; showDataGraph declares and opens its
	// own local instance of the same store.
	DayUsageDb dbHelper;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	// The top group holds the action bar, the middle group the tables and their headers, and the
	// bottom group the chart, the chart menu and the period bar. Methods clear a group before
	// refilling it, except buildDataPage and buildNetworkPage, which append to what the show*Page
	// methods have already cleared.
	ViewGroup topGroup, middleGroup, bottomGroup;
	// Scratch references reused across methods; every inflate overwrites them, so they only ever
	// point at the view inflated most recently.
	View actionBarView, rowView, currentView;
	TextView textView;
	// themeIndex 1 to 5 selects the green, blue, purple, red or orange resources; any other value
	// keeps the layout's own backgrounds. Each loader and page builder reloads firstDay from
	// "firstDayForStatistic", default 1, before using it.
	int iconColor=0, firstDay=0, themeIndex, themeColor;
	// Starts as "Home". buildActionBar replaces it with the "ContextMenu" preference, and onResume
	// dispatches on it only after that call.
	String contextMenu="Home", packageName="", versionName="";
	ProgressDialog progressDialog;
	// ARGB colors: white for not-available messages, grey for ordinary cells, near-white for
	// headers and highlighted cells.
	int notAvailableColor=0xffffffff, textColor=0xffa4a4a4, highlightColor=0xfff2f2f2;
	// Traffic amounts that buildDataPage formats but does not set. The WiFi figures are derived as
	// total minus mobile, so they are only non-negative while each mobile value is at most its
	// total.
	float mobileIn=0, mobileOut=0, mobile2G=0, mobile3G=0, mobile4G=0, unknownMobile=0, gprs=0, edge=0, umts=0, hsdpa=0, hsupa=0, hspa=0, lte=0, ehrpd=0, hspap=0, totalIn=0, totalOut=0;
	// Indexed by network type from 0 to NETWORK_TYPE_COUNT-1. buildNetworkPage reads indexes 0
	// through 15 directly, so a smaller count would throw inside its try block and only log an
	// error.
	float[] timePerNetwork= new float[AppSettings.NETWORK_TYPE_COUNT];
	float[] signalPerNetwork= new float[AppSettings.NETWORK_TYPE_COUNT];
	// checkPurchases and buyDonation use this inside try blocks that ignore every exception, so
	// while it is null both return without effect.
	IInAppBillingService billingService;
	// Loaded from the "donation" preference in onResume and set true by checkPurchases; when it is
	// true, buildActionBar hides the moneybox entry.
	boolean donated=false;
	// Request code passed with the buy intent to startIntentSenderForResult.
	private int requestCode= 1001;
	// A new random value per activity instance, sent as the payload with every buy request.
	private String developerPayload= UUID.randomUUID().toString();
	// Holds a random value until bindBillingService overwrites it with the package name stripped
	// of dots; checkPurchases compares purchased product ids, also stripped of dots, against it.
	private String donationSku= UUID.randomUUID().toString();
	// Item type passed to both getPurchases and getBuyIntent.
	private String itemType= "inapp";

	// Appends a themed divider and the period bar to bottomGroup, below any chart already there,
	// so callers draw their chart first and call this last. The period saved for the page picks
	// which of five labels is highlighted: "Network" reads MenuStats, "Traffic" reads MenuData and
	// "Applications" reads MenuApp, each with default 1. For example, "Traffic" with MenuData set
	// to 30 colors textView3. A type outside these three names leaves day at 0, so no label is
	// highlighted, but the listeners are still attached.
	void addStatsRow(String type) {
		int day=0;
		
		if (type.equals("Network")) {
			day=prefs.getInt("MenuStats", 1);
		} else if (type.equals("Traffic")) {
			day=prefs.getInt("MenuData", 1);
		} else if (type.equals("Applications")) {
			day=prefs.getInt("MenuApp", 1);
		}

		// Divider line above the bar; its background follows themeIndex the same way as the action
		// bar divider.
		currentView=LayoutInflater.from(context).inflate(R.layout.line_2, null);
		bottomGroup.addView(currentView);

		if (themeIndex==1) {
			currentView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));
		} else if (themeIndex==2) {
			currentView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
		} else if (themeIndex==3) {
			currentView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
		} else if (themeIndex==4) {
			currentView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
		} else if (themeIndex==5) {
			currentView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));
		}

		currentView=LayoutInflater.from(context).inflate(R.layout.bottom_bar, null);
		bottomGroup.addView(currentView);

		if (themeIndex==1) {
			currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));
		} else if (themeIndex==2) {
			currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
		} else if (themeIndex==3) {
			currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
		} else if (themeIndex==4) {
			currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
		} else if (themeIndex==5) {
			currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
		}

		// Only the exact values 1, 7, 30, 60 and 365 have a label; any other saved period
		// highlights none.
		if (day==1) {
			textView=(TextView) currentView.findViewById(R.id.textView1);
			textView.setTextColor(Colors.selectedTextColor);
		} else if (day==7) {
			textView=(TextView) currentView.findViewById(R.id.textView2);
			textView.setTextColor(Colors.selectedTextColor);
		} else if (day==30) {
			textView=(TextView) currentView.findViewById(R.id.textView3);
			textView.setTextColor(Colors.selectedTextColor);
		} else if (day==60) {
			textView=(TextView) currentView.findViewById(R.id.textView4);
			textView.setTextColor(Colors.selectedTextColor);
		} else if (day==365) {
			textView=(TextView) currentView.findViewById(R.id.textView5);
			textView.setTextColor(Colors.selectedTextColor);
		}
	
		// Each of the five click listeners gets this activity and the page type, so one bar layout
		// serves the network, traffic and application pages alike.
		LinearLayout llDay1=(LinearLayout) currentView.findViewById(R.id.day1);
		llDay1.setOnClickListener(new Day1ClickListener(this, type));

		LinearLayout llDay7=(LinearLayout) currentView.findViewById(R.id.day7);
		llDay7.setOnClickListener(new Day7ClickListener(this, type));

		LinearLayout llDay30=(LinearLayout) currentView.findViewById(R.id.day30);
		llDay30.setOnClickListener(new Day30ClickListener(this, type));

		LinearLayout llDay60=(LinearLayout) currentView.findViewById(R.id.day60);
		llDay60.setOnClickListener(new Day60ClickListener(this, type));

		LinearLayout llDay365=(LinearLayout) currentView.findViewById(R.id.day365);
		llDay365.setOnClickListener(new Day365ClickListener(this, type));
	}

	// Cancels the dialog left by showAppStats, showDataPage or showStatsPage. Exceptions are
	// ignored, so it can be called when no dialog was ever shown and progressDialog is still null,
	// as onPause does.
	void cancelProgress() {
		try {
			progressDialog.cancel();
		} catch (Exception e) {}
	}

	// Applies the defaults only while the "firstSpeedMeter" flag is unset or true. The flag is
	// written false and committed before applyDefaults runs, so later launches skip this block. It
	// is reached from onCreate, before onResume first assigns themeColor, so the value passed here
	// is 0 on that call.
	private void initFirstRun() {
		boolean firstRun=prefs.getBoolean("firstSpeedMeter", true);

		if (firstRun) {
			editor.putBoolean("firstSpeedMeter", false).commit();

			AppSettings.applyDefaults(context, editor, themeColor);
		}
	}
	
	// Rebuilds the top group from scratch. removeAllViews runs first, so calls from onResume and
	// from checkPurchases never stack two bars. All six icons are tinted grey, then the icon for
	// the saved page is tinted white: "Network", "Data" and "App" each mark their own icon, and
	// any other value, including "Home", marks the network icon. A failure is logged under
	// "ActionBar" and leaves whatever part of the bar was already added.
	void buildActionBar() {
		// Button Stats
		// Button Traffic
		// Button Programs
		// Button Share
		// Button Preferences	
		try {
			// Reads the saved page into the field; onResume depends on this happening before it
			// chooses which page to open.
			contextMenu=prefs.getString("ContextMenu", contextMenu);

			topGroup.removeAllViews();

			actionBarView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.action_bar_08, null);
			topGroup.addView(actionBarView);

			if (themeIndex==1) {
				actionBarView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));
			} else if (themeIndex==2) {
				actionBarView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			} else if (themeIndex==3) {
				actionBarView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
			} else if (themeIndex==4) {
				actionBarView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
			} else if (themeIndex==5) {
				actionBarView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
			}

			ImageView imageViewStats=(ImageView) actionBarView.findViewById(R.id.ivNetwork);
			imageViewStats.setColorFilter(0xffbdbdbd);

			ImageView imageViewTraffic=(ImageView) actionBarView.findViewById(R.id.ivData);
			imageViewTraffic.setColorFilter(0xffbdbdbd);

			ImageView imageViewPrograms=(ImageView)actionBarView.findViewById(R.id.ivApp);
			imageViewPrograms.setColorFilter(0xffbdbdbd);

			ImageView imageViewShare=(ImageView) actionBarView.findViewById(R.id.ivShare);
			imageViewShare.setColorFilter(0xffbdbdbd);

			ImageView imageViewPreferences=(ImageView) actionBarView.findViewById(R.id.ivSettings);
			imageViewPreferences.setColorFilter(0xffbdbdbd);

			ImageView imageViewDonate=(ImageView) actionBarView.findViewById(R.id.ivMoneybox);
			imageViewDonate.setColorFilter(0xffbdbdbd);

			// The moneybox is hidden only when donated is true; when it is false the entry keeps
			// the layout's own visibility.
			if (donated) {
				LinearLayout llMoneybox=(LinearLayout) actionBarView.findViewById(R.id.llMoneybox);
				llMoneybox.setVisibility(View.GONE);
			}

			// actionBarView is reused for the divider line. The icon references above still point
			// into the bar inflated first, which is why they were all looked up before this
			// inflate.
			actionBarView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			topGroup.addView(actionBarView);

			if (themeIndex==1) {
				actionBarView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));
			} else if (themeIndex==2) {
				actionBarView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			} else if (themeIndex==3) {
				actionBarView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			} else if (themeIndex==4) {
				actionBarView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			} else if (themeIndex==5) {
				actionBarView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));
			}

			// Applied after the grey tint so the white filter on the selected icon wins.
			if (contextMenu.equals("Network")) {
				imageViewStats.setColorFilter(0xffffffff);
			} else if (contextMenu.equals("Data")) {
				imageViewTraffic.setColorFilter(0xffffffff);
			} else if (contextMenu.equals("App")) {
				imageViewPrograms.setColorFilter(0xffffffff);
			} else {
				imageViewStats.setColorFilter(0xffffffff);
			}

			// Each touch listener gets the icons it needs to tint: the network and data listeners
			// receive all three page icons, and the app listener gets its own icon and the data
			// icon.
			imageViewStats.setOnTouchListener(new NetworkTouchListener(this, imageViewStats, imageViewTraffic, imageViewPrograms));

			imageViewTraffic.setOnTouchListener(new DataTouchListener(this, imageViewTraffic, imageViewStats, imageViewPrograms));

			imageViewPrograms.setOnTouchListener(new AppTouchListener(this, imageViewPrograms, imageViewTraffic));

			imageViewShare.setOnTouchListener(new ShareTouchListener(this));

			imageViewPreferences.setOnTouchListener(new SettingsTouchListener(this));

			imageViewDonate.setOnTouchListener(new DonateTouchListener(this));

		} catch (Exception e) {
			Log.e("ActionBar", e.toString());
		}
	}

	// Binds the Play Store billing service. setPackage makes the intent explicit to that package.
	// It is called from every onResume and paired with unbindBillingService in onPause. The
	// donation SKU is computed before the bind is requested. Any exception is dropped, which
	// leaves billingService unchanged.
	private void bindBillingService() {
		try {
			// For a package named "a.b.c" this gives "abc"; product ids go through the same dot
			// removal in checkPurchases, so the two can match.
			donationSku=this.getPackageName().toString().replace(".", "");

			Intent serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");

			bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {}
	} 

	// serviceConnection is assigned at construction, so the null check never skips the call.
	// Unbinding a connection that is not bound throws IllegalArgumentException, and that exception
	// is ignored.
	private void unbindBillingService() {
		try {
			if (serviceConnection!=null) {
				context.unbindService(serviceConnection);
			}
		} catch (Exception e) {}
	}

	// Created once per activity instance and reused for every bind and unbind pair, so the unbind
	// call refers to the same connection object as the earlier bind.
	public ServiceConnection serviceConnection=new BillingServiceConnection(this);

	// Asks the billing service (API version 3) for items of itemType owned by this package. It
	// scans each purchase JSON for a productId that equals donationSku once dots are removed. A
	// match sets donated, saves it under "donation" and rebuilds the action bar so the moneybox
	// disappears. The continuation token is null, so only the first batch of results is read. Any
	// failure, such as a null billingService or malformed JSON, ends the scan silently and leaves
	// donated as it was.
	final void checkPurchases() {
		try {
			Bundle ownedItems= billingService.getPurchases(3, getPackageName(), itemType, null);
			int response= ownedItems.getInt("RESPONSE_CODE");
			// 0 is the billing API's OK response; any other code skips the scan entirely.
			if (response== 0) {
				ArrayList ownedSkus= ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (int x=0; x< ownedSkus.size(); ++x) {
					String jsonstring= ownedSkus.get(x).toString();
					JSONObject jObj= new JSONObject(jsonstring);

					// Dots are stripped on both sides, so a productId of "x.y" matches a
					// donationSku of "xy".
					String sku= jObj.getString("productId").replace(".", "");

					if (sku.equals(donationSku)) {
						donated=true;
						editor.putBoolean("donation", donated).commit();

						// Each matching entry rebuilds the bar; a second match produces the same
						// bar again.
						buildActionBar();
					}
				}
			}
		} catch (Exception e) {}
	}

	// Tells the platform backup service that data has changed so that it schedules a backup;
	// onStop calls this on every stop.
	public void requestBackup() {
		BackupManager mBackupManager=new BackupManager(this);
		mBackupManager.dataChanged();
	}

	// Draws a bar chart of twelve slots from the year cursor, plus a three-entry menu for
	// switching chart type. A graphType of -1 means the saved "DataShowGraphBarType", default 0.
	// Type 0 plots columns 1+2 and columns 3+4 as two series. Type 1 splits columns 1+2 by the
	// category in column 5 into four stacked series. Type 2 plots columns 3+4 minus columns 1+2 as
	// one series. Errors are logged under ".DataShowGraphBar" and leave bottomGroup as far as it
	// was built.
	public void showDataGraph(int graphType) {
		try {
			if (graphType==-1) {
				graphType=prefs.getInt("DataShowGraphBarType", 0);
			}

			// Clears the bottom group so the chart and menu replace any earlier chart and period
			// bar; callers that want the period bar call addStatsRow after this method.
			bottomGroup.removeAllViews();

			currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
			bottomGroup.addView(currentView);

			// Twelve slots each: cursor column 0 values 1 to 12 map to indexes 0 to 11, and rows
			// with any other value add nothing.
			long[] dataIn= new long[12];
			long[] dataOut= new long[12];
			long[] dataMobile= new long[12];
			long[] dataWiFi= new long[12];
			long[] dataCDMA= new long[12];
			long[] dataTotal= new long[12];

			int[] dates=helper.getCurrentDate();

			DayUsageDb dbHelper=new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
			dbHelper.open();
			// Uses the first element of getCurrentDate, the value the loaders store as year.
			Cursor cursor=dbHelper.getYearCursor(dates[0]);

			while (cursor.moveToNext()) {
				int type=cursor.getInt(0);

				// Example for type 0: a row with column 0 = 3 and columns 1 to 4 = 100, 200, 40,
				// 60 adds 300 to dataIn[2] and 100 to dataOut[2].
				if (graphType==0) {
					if (type==1) {
						dataIn[0]=dataIn[0]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==2) {
						dataIn[1]=dataIn[1]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==3) {
						dataIn[2]=dataIn[2]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==4) {
						dataIn[3]=dataIn[3]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==5) {
						dataIn[4]=dataIn[4]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==6) {
						dataIn[5]=dataIn[5]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==7) {
						dataIn[6]=dataIn[6]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==8) {
						dataIn[7]=dataIn[7]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==9) {
						dataIn[8]=dataIn[8]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==10) {
						dataIn[9]=dataIn[9]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==11) {
						dataIn[10]=dataIn[10]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==12) {
						dataIn[11]=dataIn[11]+cursor.getLong(1)+cursor.getLong(2);
					}

					// Traffic Out
					if (type==1) {
						dataOut[0]=dataOut[0]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==2) {
						dataOut[1]=dataOut[1]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==3) {
						dataOut[2]=dataOut[2]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==4) {
						dataOut[3]=dataOut[3]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==5) {
						dataOut[4]=dataOut[4]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==6) {
						dataOut[5]=dataOut[5]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==7) {
						dataOut[6]=dataOut[6]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==8) {
						dataOut[7]=dataOut[7]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==9) {
						dataOut[8]=dataOut[8]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==10) {
						dataOut[9]=dataOut[9]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==11) {
						dataOut[10]=dataOut[10]+cursor.getLong(3)+cursor.getLong(4);
					} else if (type==12) {
						dataOut[11]=dataOut[11]+cursor.getLong(3)+cursor.getLong(4);
					}
				} else if (graphType==1) {
					// Category buckets: 1 and 2 go to dataMobile; 3, 8, 9, 10 and 14 to dataWiFi;
					// 13 and 15 to dataCDMA; 4, 5, 6, 7 and 12 to dataTotal. Any other category
					// reaches no bucket, but still counts in dataIn below.
					int category=cursor.getInt(5);

					if (category==1 || category==2) {
						if (type==1) {
							dataMobile[0]=dataMobile[0]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==2) {
							dataMobile[1]=dataMobile[1]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==3) {
							dataMobile[2]=dataMobile[2]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==4) {
							dataMobile[3]=dataMobile[3]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==5) {
							dataMobile[4]=dataMobile[4]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==6) {
							dataMobile[5]=dataMobile[5]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==7) {
							dataMobile[6]=dataMobile[6]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==8) {
							dataMobile[7]=dataMobile[7]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==9) {
							dataMobile[8]=dataMobile[8]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==10) {
							dataMobile[9]=dataMobile[9]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==11) {
							dataMobile[10]=dataMobile[10]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==12) {
							dataMobile[11]=dataMobile[11]+cursor.getLong(1)+cursor.getLong(2);
						}
					} else if (category==3 || category==8 || category==9 ||category==10 || category==14) {
						if (type==1) {
							dataWiFi[0]=dataWiFi[0]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==2) {
							dataWiFi[1]=dataWiFi[1]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==3) {
							dataWiFi[2]=dataWiFi[2]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==4) {
							dataWiFi[3]=dataWiFi[3]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==5) {
							dataWiFi[4]=dataWiFi[4]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==6) {
							dataWiFi[5]=dataWiFi[5]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==7) {
							dataWiFi[6]=dataWiFi[6]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==8) {
							dataWiFi[7]=dataWiFi[7]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==9) {
							dataWiFi[8]=dataWiFi[8]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==10) {
							dataWiFi[9]=dataWiFi[9]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==11) {
							dataWiFi[10]=dataWiFi[10]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==12) {
							dataWiFi[11]=dataWiFi[11]+cursor.getLong(1)+cursor.getLong(2);
						}
					} else if (category==13 || category==15) {
						if (type==1) {
							dataCDMA[0]=dataCDMA[0]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==2) {
							dataCDMA[1]=dataCDMA[1]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==3) {
							dataCDMA[2]=dataCDMA[2]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==4) {
							dataCDMA[3]=dataCDMA[3]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==5) {
							dataCDMA[4]=dataCDMA[4]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==6) {
							dataCDMA[5]=dataCDMA[5]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==7) {
							dataCDMA[6]=dataCDMA[6]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==8) {
							dataCDMA[7]=dataCDMA[7]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==9) {
							dataCDMA[8]=dataCDMA[8]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==10) {
							dataCDMA[9]=dataCDMA[9]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==11) {
							dataCDMA[10]=dataCDMA[10]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==12) {
							dataCDMA[11]=dataCDMA[11]+cursor.getLong(1)+cursor.getLong(2);
						}
					} else if (category==4 || category==5 || category==6 || category==7 || category==12) {
						if (type==1) {
							dataTotal[0]=dataTotal[0]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==2) {
							dataTotal[1]=dataTotal[1]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==3) {
							dataTotal[2]=dataTotal[2]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==4) {
							dataTotal[3]=dataTotal[3]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==5) {
							dataTotal[4]=dataTotal[4]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==6) {
							dataTotal[5]=dataTotal[5]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==7) {
							dataTotal[6]=dataTotal[6]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==8) {
							dataTotal[7]=dataTotal[7]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==9) {
							dataTotal[8]=dataTotal[8]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==10) {
							dataTotal[9]=dataTotal[9]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==11) {
							dataTotal[10]=dataTotal[10]+cursor.getLong(1)+cursor.getLong(2);
						} else if (type==12) {
							dataTotal[11]=dataTotal[11]+cursor.getLong(1)+cursor.getLong(2);
						}
					}

					// Traffic In for every category
					if (type==1) {
						dataIn[0]=dataIn[0]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==2) {
						dataIn[1]=dataIn[1]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==3) {
						dataIn[2]=dataIn[2]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==4) {
						dataIn[3]=dataIn[3]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==5) {
						dataIn[4]=dataIn[4]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==6) {
						dataIn[5]=dataIn[5]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==7) {
						dataIn[6]=dataIn[6]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==8) {
						dataIn[7]=dataIn[7]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==9) {
						dataIn[8]=dataIn[8]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==10) {
						dataIn[9]=dataIn[9]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==11) {
						dataIn[10]=dataIn[10]+cursor.getLong(1)+cursor.getLong(2);
					} else if (type==12) {
						dataIn[11]=dataIn[11]+cursor.getLong(1)+cursor.getLong(2);
					}
				} else if (graphType==2) {
					// Type 2 makes a slot negative whenever columns 1+2 exceed columns 3+4 over
					// that slot's rows.
					if (type==1) {
						dataIn[0]=dataIn[0]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==2) {
						dataIn[1]=dataIn[1]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==3) {
						dataIn[2]=dataIn[2]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==4) {
						dataIn[3]=dataIn[3]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==5) {
						dataIn[4]=dataIn[4]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==6) {
						dataIn[5]=dataIn[5]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==7) {
						dataIn[6]=dataIn[6]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==8) {
						dataIn[7]=dataIn[7]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==9) {
						dataIn[8]=dataIn[8]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==10) {
						dataIn[9]=dataIn[9]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==11) {
						dataIn[10]=dataIn[10]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					} else if (type==12) {
						dataIn[11]=dataIn[11]+cursor.getLong(3)+cursor.getLong(4)-(cursor.getLong(1)+cursor.getLong(2));
					}
				}
			}

			// The cursor and store are closed before the chart is built, so nothing is held open
			// while views are created.
			cursor.close();
			dbHelper.close();

			// Integer division truncates toward zero to whole units of 1024*1024, the unit
			// labelled "MB". For example, 1,572,864 becomes 1, and anything below 1,048,576
			// becomes 0.
			for (int x=0; x<12; x++) {
				dataIn[x]=dataIn[x]/1024/1024;

				if (graphType==0) {
					dataOut[x]=dataOut[x]/1024/1024;
				}
			}

			// Build
			GraphBuilder barGraph=new GraphBuilder();
			GraphicalView chart=null;
			int maxValue=0;

			// For type 1 the four series are made cumulative so each bar covers the ones drawn
			// before it. With mobile 5, WiFi 3, CDMA 1 and total 2 in one slot, the values become
			// 5, 8, 9 and 11. A bucket that is 0 in a slot stays 0 and does not carry the running
			// sum forward. maxValue becomes 1 when any slot of dataTotal is non-zero, which
			// selects the four-series chart.
			if (graphType==1) {
				for (int x=0; x<12; x++) {
					dataMobile[x]=dataMobile[x]/1024/1024;
					dataWiFi[x]=dataWiFi[x]/1024/1024;
					dataCDMA[x]=dataCDMA[x]/1024/1024;
					dataTotal[x]=dataTotal[x]/1024/1024;
				}

				for (int x=0; x<12; x++) {
					if (dataWiFi[x]>0) {
						dataWiFi[x]=dataWiFi[x]+dataMobile[x];
					}

					if (dataCDMA[x]>0) {
						dataCDMA[x]=dataCDMA[x]+dataWiFi[x];
					}

					if (dataTotal[x]>0) {
						maxValue=1;
						dataTotal[x]=dataTotal[x]+dataCDMA[x];
					}
				}
			}

			// Labels pair with series in order, and the last argument is the series count. For
			// type 0, label 2 goes with dataOut and label 1 with dataIn. For type 1, "4G", "3G"
			// and "2G" go with dataCDMA, dataWiFi and dataMobile, with "CDMA" added for dataTotal.
			// Every other graphType, including 2, draws dataIn alone.
			if (graphType==0) {
				chart=barGraph.buildBarChart(context, "MB", new String[] {ColorDefaults.getTypeLabel(context, 2), ColorDefaults.getTypeLabel(context, 1)}, dataOut, dataIn, new long[0], new long[0], 2);
			} else if (graphType==1 && maxValue==0) {
				chart=barGraph.buildBarChart(context, "MB", new String[] {"4G", "3G", "2G"}, dataCDMA, dataWiFi, dataMobile, new long[0], 3);
			} else if (graphType==1 && maxValue==1) {
				chart=barGraph.buildBarChart(context, "MB", new String[] {"CDMA", "4G", "3G", "2G"}, dataTotal, dataCDMA, dataWiFi, dataMobile, 4);
			} else {
				chart=barGraph.buildBarChart(context, "MB", new String[] {ColorDefaults.getTypeLabel(context, graphType)}, dataIn, new long[0], new long[0], new long[0], 1);
			}

			// Show
			LinearLayout llGraph;
			llGraph=(LinearLayout) currentView.findViewById(R.id.graph);
			llGraph.addView(chart);

			// getBarGraphSize returns width then height; the params object is changed in place
			// after the chart has been added.
			int[] size=ColorDefaults.getBarGraphSize(context);
			ViewGroup.LayoutParams paramsGraph= llGraph.getLayoutParams();
			paramsGraph.width=size[0];
			paramsGraph.height=size[1];

			// Layout Inflater Graph Menu
			currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
			bottomGroup.addView(currentView);

			ViewGroup viewGroupParent=(ViewGroup) currentView.findViewById(R.id.viewParent);

			// Always three menu entries, for chart types 0, 1 and 2. The current type is drawn
			// white, and each click listener receives its own type number.
			for (int x=0; x<3; x++) {
				View parent=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
				viewGroupParent.addView(parent);

				textView=(TextView) parent.findViewById(R.id.tv);
				textView.setText(ColorDefaults.getTypeLabel(context, x));

				if (graphType==x) {
					textView.setTextColor(0xffffffff);
				}

				parent.setOnClickListener(new DataGraphTypeClickListener(this, x));
			}

		} catch (Exception e) {
			Analytics.logError(context, TAG+".DataShowGraphBar", e.toString());
		}
	}

	// Replaces the bottom group with a two-slice pie labelled mobile and WiFi, so dataAmount must
	// list its values in that order. The size comes from getPieGraphSize as width then height. The
	// period bar is not added here; buildDataPage calls addStatsRow afterwards.
	public void showDataPie(Float[] dataAmount) {
		try {
			bottomGroup.removeAllViews();

			currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
			bottomGroup.addView(currentView);

			String[] dataCategory= new String[] {

				this.getResources().getString(R.string.DataMobile), this.getResources().getString(R.string.DataWiFi)
			};

			PieChartBuilder pieGraph= new PieChartBuilder();
			GraphicalView chart= pieGraph.buildPieChart(this, dataCategory, dataAmount);

			LinearLayout llGraph=(LinearLayout) currentView.findViewById(R.id.graph);
			llGraph.addView(chart);

			int[] size=ColorDefaults.getPieGraphSize(context);
			ViewGroup.LayoutParams paramsGraph=llGraph.getLayoutParams();
			paramsGraph.width=size[0];
			paramsGraph.height=size[1];
		} catch (Exception e) {
			Analytics.logError(context, TAG+".DataShowGraphPie", e.toString());
		}
	}

	// Same layout as showDataPie, except the caller supplies both the labels and the values,
	// paired by index. buildNetworkPage passes network names together with their recorded times.
	public void showStatsPie(String[] statusCategory, Float[] dataAmount) {
		try {
			bottomGroup.removeAllViews();

			currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
			bottomGroup.addView(currentView);

			PieChartBuilder pieGraph= new PieChartBuilder();			
			GraphicalView chart= pieGraph.buildPieChart(this, statusCategory, dataAmount);

			LinearLayout llGraph=(LinearLayout) currentView.findViewById(R.id.graph);
			llGraph.addView(chart);

			int[] size=ColorDefaults.getPieGraphSize(context);
			ViewGroup.LayoutParams paramsGraph= llGraph.getLayoutParams();
			paramsGraph.width=size[0];
			paramsGraph.height=size[1];
		} catch (Exception e) {
			Analytics.logError(context, TAG+".StatsShowGraphPie", e.toString());
		}
	}

	// Wraps the base context with the Calligraphy wrapper so views inflated by this activity use
	// the font configuration set in onCreate.
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	// Sets the title, shows an indeterminate progress dialog and starts AppStatsRunnable on a new
	// thread. The Handler is created here, on the calling thread, so work posted to it runs on
	// that thread. cancelProgress, which onPause also calls, removes the dialog.
	public void showAppStats() {
		try {
			this.setTitle(this.getResources().getString(R.string.MenuStatisticApp));

			progressDialog=ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);

			Handler handler=new Handler();
			Thread thread=new Thread(new AppStatsRunnable(this, handler));
			thread.start();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App", e.toString());
		}
	}

	// Draws a bar chart of the percentage of time per slot spent in one network status, plus a
	// menu listing every status that passed the filter. The first pass reads status totals for the
	// year and keeps ids whose column 1 exceeds 1000. The second pass sums time per slot, once for
	// the chosen status and once for all statuses. A statusNetwork of -1 means the saved
	// "StatsShowGraphStatus", and 0 means the first kept non-zero id. If no id is kept,
	// bottomGroup is left empty.
	public void showStatsGraph(int statusNetwork) {
		try {
			bottomGroup.removeAllViews();

			ArrayList ids = new ArrayList();
			ArrayList names = new ArrayList();
			boolean idFound=false;
			int idFirst=0;

			if (statusNetwork==-1) {
				statusNetwork=prefs.getInt("StatsShowGraphStatus", 0);
			}

			int[] dates=helper.getCurrentDate();

			NetworkStatDatabase networkStatsQuery=new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE);
			networkStatsQuery.openReadable();
			Cursor cursor=networkStatsQuery.queryStatusTotals(dates[0]);

			int idFromBefore=0;

			while (cursor.moveToNext()) {
				int idFrom=cursor.getInt(0);

				// Only a repeat of the id kept just before is skipped, so duplicates are merged
				// only when they sit in adjacent rows. A row rejected by the 1000 test does not
				// update idFromBefore.
				if (idFromBefore != idFrom) {
					if (cursor.getInt(1)>1000) {
						if (statusNetwork==idFrom) {
							idFound=true;
						}

						// idFirst falls back to the first kept non-zero id. It is replaced by
						// statusNetwork only if that status was found among the kept ids, so an
						// unknown saved status shows the first id instead.
						if (idFirst==0 && idFrom!=0) {
							idFirst=idFrom;
						}

						if (statusNetwork==0 && idFrom!=0) {
							statusNetwork=idFrom;
						}

						ids.add(idFrom);
						names.add(ColorDefaults.getStatusName(idFrom));

						idFromBefore=idFrom;
					}
				}
			}

			cursor.close();
			networkStatsQuery.close();

			if (idFound) {
				idFirst=statusNetwork;
			}

			if (ids.size()>0) {
				// The casts hold because the lists only ever receive Integer and String elements
				// above.
				Integer [] idsInteger=(Integer[]) ids.toArray(new Integer[ids.size()]);
				String [] namesArray=(String[]) names.toArray(new String[names.size()]);

				// Layout Inflater Graph
				currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
				bottomGroup.addView(currentView);

				// Calculate
				long[] timeSpecificNetwork=new long[12];
				long[] timeTotal=new long[12];
				long[] timePercent=new long[12];

				// The store was closed after the first pass, so it is reopened for the second
				// query.
				networkStatsQuery.openReadable();
				cursor=networkStatsQuery.queryByYear(dates[0], new String[]{"MM,time,status"});

				// Columns come in the order MM, time, status: column 0 picks the slot, column 1 is
				// the time added, and column 2 is compared with idFirst.
				while (cursor.moveToNext()) {

					int idFrom=cursor.getInt(0);

					if (idFirst==cursor.getInt(2)) {

						if (idFrom==1) {
							timeSpecificNetwork[0]+=cursor.getLong(1);
						} else 	if (idFrom==2) {
							timeSpecificNetwork[1]+=cursor.getLong(1);
						} else 	if (idFrom==3) {
							timeSpecificNetwork[2]+=cursor.getLong(1);
						} else 	if (idFrom==4) {
							timeSpecificNetwork[3]+=cursor.getLong(1);
						} else 	if (idFrom==5) {
							timeSpecificNetwork[4]+=cursor.getLong(1);
						} else 	if (idFrom==6) {
							timeSpecificNetwork[5]+=cursor.getLong(1);
						} else 	if (idFrom==7) {
							timeSpecificNetwork[6]+=cursor.getLong(1);
						} else 	if (idFrom==8) {
							timeSpecificNetwork[7]+=cursor.getLong(1);
						} else 	if (idFrom==9) {
							timeSpecificNetwork[8]+=cursor.getLong(1);
						} else 	if (idFrom==10) {
							timeSpecificNetwork[9]+=cursor.getLong(1);
						} else 	if (idFrom==11) {
							timeSpecificNetwork[10]+=cursor.getLong(1);
						} else 	if (idFrom==12) {
							timeSpecificNetwork[11]+=cursor.getLong(1);
						}
					}

					if (idFrom==1) {
						timeTotal[0]+=cursor.getLong(1);
					} else 	if (idFrom==2) {
						timeTotal[1]+=cursor.getLong(1);
					} else 	if (idFrom==3) {
						timeTotal[2]+=cursor.getLong(1);
					} else 	if (idFrom==4) {
						timeTotal[3]+=cursor.getLong(1);
					} else 	if (idFrom==5) {
						timeTotal[4]+=cursor.getLong(1);
					} else 	if (idFrom==6) {
						timeTotal[5]+=cursor.getLong(1);
					} else 	if (idFrom==7) {
						timeTotal[6]+=cursor.getLong(1);
					} else 	if (idFrom==8) {
						timeTotal[7]+=cursor.getLong(1);
					} else 	if (idFrom==9) {
						timeTotal[8]+=cursor.getLong(1);
					} else 	if (idFrom==10) {
						timeTotal[9]+=cursor.getLong(1);
					} else 	if (idFrom==11) {
						timeTotal[10]+=cursor.getLong(1);
					} else 	if (idFrom==12) {
						timeTotal[11]+=cursor.getLong(1);
					}
				}

				cursor.close();
				networkStatsQuery.close();

				// Truncated long percentage: 450 of 1800 gives 25, and 1 of 3 gives 33. Slots with
				// no total time stay 0, which avoids dividing by zero.
				for (int x=0; x<12; x++) {
					if (timeTotal[x]!=0) {
						timePercent[x]=timeSpecificNetwork[x]*100/timeTotal[x];
					}
				}

				String[] seriesNames= new String[] {ColorDefaults.getStatusName(idFirst)};

				GraphBuilder barGraph= new GraphBuilder();
				GraphicalView chart= barGraph.buildBarChart(context, "%", seriesNames, timePercent, new long[0], new long[0], new long[0], 1);

				LinearLayout llGraph= (LinearLayout) currentView.findViewById(R.id.graph);
				llGraph.addView(chart);

				int[] size=ColorDefaults.getBarGraphSize(context);
				ViewGroup.LayoutParams paramsGraph= llGraph.getLayoutParams();
				paramsGraph.width=size[0];
				paramsGraph.height=size[1];

				// Layout Inflater Graph Menu
				currentView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
				bottomGroup.addView(currentView);

				ViewGroup viewGroupParent=(ViewGroup) currentView.findViewById(R.id.viewParent);

				// The entry whose name equals idFirst's name is drawn white, and each entry's
				// listener gets the id at the same index.
				for (int x=0; x<namesArray.length; x++) {
					View parent=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
					viewGroupParent.addView(parent);

					textView= (TextView) parent.findViewById(R.id.tv);
					textView.setText(namesArray[x]);

					if (namesArray[x].equals(ColorDefaults.getStatusName(idFirst))) {
						textView.setTextColor(0xffffffff);
					}

					parent.setOnClickListener(new NetworkGraphClickListener(this, idsInteger[x]));
				}
			}
		} catch (Exception e) {
			Analytics.logError(context, TAG+".StatsShowGraphBar", e.toString());
		}
	}

	// Draws the per-app rows stored by the load*Stats methods into middleGroup, then adds the
	// period bar for "Applications". The "MenuAppDetail" preference switches between a four-column
	// layout and a two-column layout. The header row is added once, just before the first data
	// row. With no rows, a not-available message is shown instead. Errors are logged under
	// ".AppShow".
	public void showAppList() {
		try {
			boolean applications=false;

			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();

			rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			middleGroup.addView(rowView);
			rowView.setBackgroundColor(0xff1e1e1e);
			textView=(TextView) rowView.findViewById(R.id.tv);
			textView.setText(this.getResources().getString(R.string.Applications));

			rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			middleGroup.addView(rowView);

			int periodApp=prefs.getInt("MenuApp", 1);

			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
			appStatsQuery.open();
			Cursor cursor=appStatsQuery.fetchAll();

			// applications serves both as the first-row flag for the header and as the
			// empty-result flag checked after the loop.
			while (cursor.moveToNext()) {
				if (applications==false) {
					applications=true;

					if (prefs.getBoolean("MenuAppDetail", false)) {
						rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app4, null);
					} else {
						rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app2, null);
					}

					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.Name));
					textView.setTextColor(highlightColor);

					if (prefs.getBoolean("MenuAppDetail", false)) {
						textView=(TextView) rowView.findViewById(R.id.tv2);
						textView.setText(this.getResources().getString(R.string.Data2));
						textView.setTextColor(highlightColor);

						textView=(TextView) rowView.findViewById(R.id.tv3);
						textView.setText(this.getResources().getString(R.string.Data3));
						textView.setTextColor(highlightColor);
					}

					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(this.getResources().getString(R.string.Data4));
					textView.setTextColor(highlightColor);

					rowView.setOnClickListener(new AppHeaderClickListener(this));

					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
					middleGroup.addView(rowView);
				}

				if (prefs.getBoolean("MenuAppDetail", false)) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app4, null);
				} else {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app2, null);
				}

				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setTextColor(textColor);

				// Column 1 goes to the name listener in both modes, even when column 0 is the text
				// shown.
				final String packageNameString=cursor.getString(1);

				// The detailed layout shows column 0 and fills tv2 and tv3 from columns 2 and 3;
				// the short layout shows column 1 and has only tv1 and tv4.
				if (prefs.getBoolean("MenuAppDetail", false)) {
					textView.setText(cursor.getString(0));
				} else {
					textView.setText(cursor.getString(1));
				}

				textView.setOnClickListener(new AppNameClickListener(this, packageNameString));

				if (prefs.getBoolean("MenuAppDetail", false)) {
					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView.setTextColor(textColor);
					textView.setText(cursor.getString(2));
					textView.setOnClickListener(new AppRxClickListener(this));

					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView.setTextColor(textColor);
					textView.setText(cursor.getString(3));
					textView.setOnClickListener(new AppTxClickListener(this));
				}

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setTextColor(textColor);
				textView.setText(cursor.getString(4));
				textView.setOnClickListener(new AppTotalClickListener(this));
			}

			cursor.close();
			appStatsQuery.close();

			// Add Item
			if (applications==false) {
				// Reached only when the cursor returned no rows; the period bar below is still
				// added so the user can switch period.
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
				middleGroup.addView(rowView);
				textView=(TextView) rowView.findViewById(R.id.tv);
				textView.setTextColor(notAvailableColor);
				textView.setText(this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2));
			}

			// Traffic Menu
			addStatsRow("Applications");

		} catch (Exception e) {
			Analytics.logError(context, TAG+".AppShow", e.toString());
		}
	}

	/**
	 * Stores the group of rows that the loop ended with; a group is otherwise stored only when the
	 * next one starts. Labels as in the loops.
	 */
	void insertLastGroup(StatsDatabase appStatsQuery, boolean first, String packageLabel, String packageName, float rx, float tx) {
		// If first is still true, the cursor gave no row, so there is no group to store.
		if (!first) {
			// The total is passed twice: once formatted by sizeLabel and once cast to long, which
			// drops any fraction.
			appStatsQuery.addEntry(packageLabel, packageName, sizeLabel(rx), sizeLabel(tx), sizeLabel(rx + tx), (long) (rx + tx));
		}
	}

	// Formats a byte count using the largest unit it strictly exceeds. For example, 1,572,864 is
	// divided to 1.5 before roundValue with 1 decimal, giving "1.5MB". Exactly 1024 stays "1024B"
	// because the comparisons are strict. GB and MB values go through Float.toString, while KB and
	// B values are cast to long.
	static String sizeLabel(float bytes) {
		if (bytes > 1024 * 1024 * 1024) {
			return Float.toString(ColorDefaults.roundValue(bytes / (1024 * 1024 * 1024), 1)) + "GB";
		} else if (bytes > 1024 * 1024) {
			return Float.toString(ColorDefaults.roundValue(bytes / (1024 * 1024), 1)) + "MB";
		} else if (bytes > 1024) {
			return Long.toString((long) ColorDefaults.roundValue(bytes / 1024, 0)) + "KB";
		}
		return Long.toString((long) bytes) + "B";
	}

	// Refills the per-app table for today. The table is cleared, then every row from
	// queryTotals(year, month, day) becomes one entry with formatted in, out and total sizes plus
	// the total as a long. Unlike the other loaders it does no grouping, so each cursor row
	// becomes its own entry. Errors are logged under ".App1".
	public void loadTodayStats() {
		try {
			int year=0, month=0, day=0;
			String packageName;
			String packageLabel="";
			String rxBytes, txBytes, totalBytes;
			long totalLong=0;
			float rx=0, tx=0, total=0;
			float kb= 1024;
			float mb= 1024*1024;
			float gb= 1024*1024*1024;
			int maxLetters= 14;

			AppUsageDb dataStatsQuery=new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

			int[] dates=helper.getCurrentDate();
			year=dates[0];
			month=dates[1];
			day=dates[2];

			// Label length scales with screen width: a display 1080 pixels wide allows 25
			// characters, and longer labels are cut to 25 followed by "..".
			maxLetters=this.getWindowManager().getDefaultDisplay().getWidth()/42;

			dataStatsQuery.open();
			// clear runs before open on every call, so the table is rebuilt from this call's rows.
			appStatsQuery.clear();
			appStatsQuery.open();

			Cursor cursor=dataStatsQuery.queryTotals(year, month, day);

			while (cursor.moveToNext()) {
				packageLabel=cursor.getString(0);

				if (packageLabel.length()>maxLetters) {
					packageLabel=packageLabel.substring(0, maxLetters) + "..";
				}

				// The three-way unit formatting below matches sizeLabel, written out inline for
				// in, out and total.
				rx=cursor.getFloat(1);
				tx=cursor.getFloat(2);

				total=rx+tx;
				totalLong=(long) total;

				// Data In
				if (rx> gb) {
					rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
				} else if (rx> mb) {
					rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
				} else if (rx> kb) {
					rxBytes=Long.toString((long) ColorDefaults.roundValue(rx/kb, 0)) + "KB";
				} else {
					rxBytes=Long.toString((long) rx) + "B";
				}

				// Data Out
				if (tx> gb) {
					txBytes=Float.toString(ColorDefaults.roundValue(tx/gb, 1)) + "GB";
				} else if (tx> mb) {
					txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
				} else if(tx> kb) {
					txBytes=Long.toString((long) ColorDefaults.roundValue(tx/kb, 0)) + "KB";
				} else {
					txBytes=Long.toString((long) tx) + "B";
				}

				// Data Total
				if (total> gb) {
					totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
				} else if (total> mb) {
					totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
				} else if(total> kb) {
					totalBytes=Long.toString((long) ColorDefaults.roundValue(total/kb, 0)) + "KB";
				} else {
					totalBytes=Long.toString((long) total) + "B";
				}

				// The stored name is the untruncated column 0, the same column the label was cut
				// from.
				packageName=cursor.getString(0);

				// Add Row
				appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);
			}

			cursor.close();
			appStatsQuery.close();
			dataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App1", e.toString());
		}
	}

	// Sums in and out per app over a week range and stores one entry per group. Rows are grouped
	// by column 3: while it repeats, columns 1 and 2 are added; when it changes, the finished
	// group is stored and a new one starts from the current row. insertLastGroup then stores the
	// final group. Example: rows (A,100,50), (A,20,10), (B,5,5) store A as 120 in, 60 out and 180
	// total when B arrives, then B through insertLastGroup. Rows of one key separated by another
	// key become two entries. Errors are logged under ".App7".
	public void loadWeekStats() {
		try {
			int year=0, month=0, day=0;
			String packageName="", packageLabel="", oldLabel="";
			String rxBytes, txBytes, totalBytes;
			long total=0, totalLong=0;
			float rx=0, tx=0;
			float kb= 1024, mb= 1024*1024, gb= 1024*1024*1024;
			int maxLetters=14;
			boolean first=true;

			firstDay=prefs.getInt("firstDayForStatistic", 1);

			AppUsageDb dataStatsQuery=new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

			int[] dates=helper.getCurrentDate();
			year=dates[0];
			// Here month and day take elements 2 and 6 of getCurrentDate, not 1 and 2 as in the
			// month loaders. The first picks the query below, and the second is passed to it.
			month=dates[2];
			day=dates[6];

			maxLetters=this.getWindowManager().getDefaultDisplay().getWidth()/42;

			dataStatsQuery.open();
			appStatsQuery.clear();
			appStatsQuery.open();

			Cursor cursor=null;

			// When that value is at least firstDay, the query is given firstDay; otherwise
			// queryRange runs without it.
			if (month>=firstDay) {
				cursor=dataStatsQuery.queryFromDay(year, day, firstDay);
			} else {
				cursor=dataStatsQuery.queryRange(year, day);
			}

			while (cursor.moveToNext()) {
				// The first branch closes a finished group and opens the next, the second opens
				// the very first group, and the third adds to the open group.
				if (!oldLabel.equals(cursor.getString(3)) && first==false) {
					// Data Total
					total=0;
					// Casting to long drops any fraction of the float sum, so 180.0 becomes 180.
					total=(long) (rx+tx);

					totalLong=total;

					// Data In
					if (rx> gb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
					} else if (rx> mb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
					} else if (rx> kb) {
						rxBytes=Long.toString((long)ColorDefaults.roundValue(rx/kb,0)) + "KB";
					} else {
						rxBytes=Long.toString((long) rx) + "B";
					}

					// Data Out
					if (tx> gb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/gb,1)) + "GB";
					} else if (tx> mb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/mb,1)) + "MB";
					} else if(tx> kb) {
						txBytes=Long.toString((long)(ColorDefaults.roundValue(tx/kb,0))) + "KB";
					} else {
						txBytes=Long.toString((long) tx) + "B";
					}

					// Data Total
					if (total> gb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/gb,1)) + "GB";
					} else if (total> mb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/mb,1)) + "MB";
					} else if(total> kb) {
						totalBytes=Long.toString((long) (ColorDefaults.roundValue(total/kb,0))) + "KB";
					} else {
						totalBytes=Long.toString((long) total) + "B";
					}

					// Add Row
					appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

					// Init Data
					oldLabel=cursor.getString(3);
					// The label and name both come from column 0 of the group's first row, while
					// column 3 is only the grouping key.
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if (packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2); 
				} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
					first=false;

					// Init Date
					oldLabel=cursor.getString(3);
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if (packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2);
				} else {
					rx=rx+cursor.getLong(1);
					tx=tx+cursor.getLong(2);
				}
			}

			// Without this call the last group in the cursor would never be stored, because groups
			// are otherwise written only when the next key appears.
			insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
			cursor.close();
			appStatsQuery.close();
			dataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App7", e.toString());
		}
	}

	// Uses the same grouping as loadWeekStats over a period tied to firstDay. If today's day is at
	// least firstDay, one query runs from that day. Before firstDay in months above 1, rows of
	// this month and the previous month are read and filtered. Before firstDay in month 1, a
	// two-year query is read and filtered. Errors are logged under ".App30".
	public void loadMonthStats() {
		try {
			int year=0, month=0, day=0;
			String packageName="", packageLabel="", oldLabel="";
			String rxBytes, txBytes, totalBytes;
			long total=0, totalLong=0;
			float rx=0, tx=0;
			float kb=1024, mb=1024*1024, gb=1024*1024*1024;
			int maxLetters=14;
			boolean first=true;

			firstDay=prefs.getInt("firstDayForStatistic", 1);

			AppUsageDb dataStatsQuery=new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

			int[] dates=helper.getCurrentDate();
			year=dates[0];
			month=dates[1];
			day=dates[2];

			maxLetters=this.getWindowManager().getDefaultDisplay().getWidth()/42;

			dataStatsQuery.open();
			appStatsQuery.clear();
			appStatsQuery.open();

			Cursor cursor=null;

			// On or after firstDay the current month's query alone covers the period, so no row
			// filter is needed.
			if (day>=firstDay) {
				cursor=dataStatsQuery.getUsageFromDay(year, month, firstDay);

				while (cursor.moveToNext()) {
					if (!oldLabel.equals(cursor.getString(3)) && first==false) {
						// Data Total
						total=0;
						total=(long) (rx+tx);

						totalLong=total;

						// Data In
						if (rx> gb) {
							rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
						} else if (rx> mb) {
							rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
						} else if (rx> kb) {
							rxBytes=Long.toString((long) (ColorDefaults.roundValue(rx/kb, 0))) + "KB";
						} else {
							rxBytes=Long.toString((long) rx) + "B";
						}

						// Data Out
						if (tx> gb) {
							txBytes=Float.toString(ColorDefaults.roundValue(tx/gb,1)) + "GB";
						} else if (tx> mb) {
							txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
						} else if(tx> kb) {
							txBytes=Long.toString((long) (ColorDefaults.roundValue(tx/kb, 0))) + "KB";
						} else {
							txBytes=Long.toString((long) tx) + "B";
						}

						// Data Total
						if (total> gb) {
							totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
						} else if (total> mb) {
							totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
						} else if(total> kb) {
							totalBytes=Long.toString((long) (ColorDefaults.roundValue(total/kb,0))) + "KB";
						} else {
							totalBytes=Long.toString((long) total) + "B";
						}

						// Add Row
						appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

						// Init Data
						oldLabel=cursor.getString(3);
						packageName=cursor.getString(0);
						packageLabel=packageName;

						if (packageLabel.length()>maxLetters) {
							packageLabel=packageLabel.substring(0, maxLetters) + "..";
						}

						rx=cursor.getLong(1);
						tx=cursor.getLong(2);
					} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
						first=false;

						// Init Date
						oldLabel=cursor.getString(3);
						packageName=cursor.getString(0);
						packageLabel=packageName;

						if (packageLabel.length()>maxLetters) {
							packageLabel=packageLabel.substring(0, maxLetters) + "..";
						}

						rx=cursor.getLong(1);
						tx=cursor.getLong(2);
					} else {
						rx=rx + cursor.getLong(1);
						tx=tx + cursor.getLong(2);
					}
				}

				insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
				cursor.close();
			} else if (day < firstDay && month >1) {
				// Fetches two months at once; the filter below drops the earlier month's rows from
				// before firstDay.
				cursor=dataStatsQuery.getUsageForMonths(year, month, month-1);

				while (cursor.moveToNext()) {
					// The filter runs before grouping, so rejected rows neither add to a group nor
					// close one. With month 3 and firstDay 15, rows with column 4 = 3 pass, and
					// rows with column 4 = 2 pass only when column 5 is 15 or more.
					if (cursor.getInt(4)==month || (cursor.getInt(4)==month-1 && cursor.getInt(5)>= firstDay)) {
						if (!oldLabel.equals(cursor.getString(3)) && first==false) {
							// Data Total
							total=0;
							total=(long)(rx+tx);

							totalLong=total;

							// Data In
							if (rx> gb) {
								rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
							} else if (rx> mb) {
								rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
							} else if (rx> kb) {
								rxBytes=Long.toString((long) (ColorDefaults.roundValue(rx/kb, 0))) + "KB";
							} else {
								rxBytes=Long.toString((long) rx) + "B";
							}

							// Data Out
							if (tx> gb) {
								txBytes=Float.toString(ColorDefaults.roundValue(tx/gb, 1)) + "GB";
							} else if (tx> mb) {
								txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
							} else if(tx > kb) {
								txBytes=Long.toString((long) (ColorDefaults.roundValue(tx/kb, 0))) + "KB";
							} else {
								txBytes=Long.toString((long) tx) + "B";
							}

							// Data Total
							if (total> gb) {
								totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
							} else if (total> mb) {
								totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
							} else if(total>kb) {
								totalBytes=Long.toString((long) ColorDefaults.roundValue(total/kb, 0)) + "KB";
							} else {
								totalBytes=Long.toString((long) total) + "B";
							}

							// Add Row
							appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

							// Init Data
							oldLabel=cursor.getString(3);
							packageName=cursor.getString(0);
							packageLabel=packageName;

							if (packageLabel.length()>maxLetters) {
								packageLabel=packageLabel.substring(0, maxLetters) + "..";
							}

							rx=cursor.getLong(1);
							tx=cursor.getLong(2);
						} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
							first=false;

							// Init Date
							oldLabel=cursor.getString(3);
							packageName=cursor.getString(0);
							packageLabel=packageName;

							if (packageLabel.length()>maxLetters) {
								packageLabel=packageLabel.substring(0, maxLetters) + "..";
							}

							rx=cursor.getLong(1);
							tx=cursor.getLong(2);
						} else {
							rx=rx+cursor.getLong(1);
							tx=tx+cursor.getLong(2);
						}
					}
				}

				// Each branch stores its own last group before closing its cursor.
				insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
				cursor.close();
			} else if (day < firstDay && month==1) {
				// Period from month 12 of the previous year through month 1 of this year.
				cursor=dataStatsQuery.getUsageForPeriod(year-1, 12, year, 1);

				while (cursor.moveToNext()) {
					// Keeps rows with column 4 = year-1, column 5 = 12 and column 6 at least
					// firstDay, or rows with column 4 = year and column 5 = 1. With firstDay 20, a
					// row from day 25 of the previous year's month 12 passes and one from day 10
					// does not.
					if ((cursor.getInt(4)==year-1 && cursor.getInt(5)==12 && cursor.getInt(6)>= firstDay) || (cursor.getInt(4)==year && cursor.getInt(5)==1)) {
						if (!oldLabel.equals(cursor.getString(3)) && first==false) {
							// Data Total
							total=0;
							total=(long) (rx+tx);

							totalLong=total;

							// Data In
							if (rx> gb) {
								rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
							} else if (rx> mb) {
								rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
							} else if (rx> kb) {
								rxBytes=Long.toString((long) (ColorDefaults.roundValue(rx/kb, 0))) + "KB";
							} else {
								rxBytes=Long.toString((long) rx) + "B";
							}

							// Data Out
							if (tx> gb) {
								txBytes=Float.toString(ColorDefaults.roundValue(tx/gb, 1)) + "GB";
							} else if (tx> mb) {
								txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
							} else if (tx> kb) {
								txBytes=Long.toString((long) (ColorDefaults.roundValue(tx/kb, 0))) + "KB";
							} else {
								txBytes=Long.toString((long) tx) + "B";
							}

							// Data Total
							if (total> gb) {
								totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
							} else if (total> mb) {
								totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
							} else if(total> kb) {
								totalBytes=Long.toString((long) (ColorDefaults.roundValue(total/kb, 0))) + "KB";
							} else {
								totalBytes=Long.toString((long) total) + "B";
							}

							// Add Row
							appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

							// Init Data
							oldLabel=cursor.getString(3);
							packageName=cursor.getString(0);
							packageLabel=packageName;

							if (packageLabel.length()>maxLetters) {
								packageLabel=packageLabel.substring(0, maxLetters) + "..";
							}

							rx=cursor.getLong(1);
							tx=cursor.getLong(2);
						} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
							first=false;

							// Init Date
							oldLabel=cursor.getString(3);
							packageName=cursor.getString(0);
							packageLabel=packageName;

							if (packageLabel.length()>maxLetters) {
								packageLabel=packageLabel.substring(0, maxLetters) + "..";
							}

							rx=cursor.getLong(1);
							tx=cursor.getLong(2);
						} else {
							rx=rx+cursor.getLong(1);
							tx=tx+cursor.getLong(2);
						}
					}
				}

				insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
				cursor.close();
			}

			// Closed once, after whichever branch ran; each cursor was already closed inside its
			// branch.
			appStatsQuery.close();
			dataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App30", e.toString());
		}
	}

	// Uses the same grouping as loadWeekStats over the rows of querySixtyDays, which receives
	// year, month, firstDay and today's day. Errors are logged under ".App60".
	public void loadTwoMonthStats() {
		try {
			int year=0, month=0, day=0;
			String packageName="", packageLabel="", oldLabel="";
			String rxBytes, txBytes, totalBytes;
			long total=0, totalLong=0;
			float rx=0, tx=0;
			float kb=1024;
			float mb=1024*1024;
			float gb=1024*1024*1024;
			int maxLetters=14;
			boolean first=true;

			firstDay=prefs.getInt("firstDayForStatistic", 1);

			AppUsageDb dataStatsQuery=new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

			int[] dates=helper.getCurrentDate();
			year=dates[0];
			month=dates[1];
			day=dates[2];

			maxLetters=this.getWindowManager().getDefaultDisplay().getWidth()/42;

			dataStatsQuery.open();
			appStatsQuery.clear();
			appStatsQuery.open();

			Cursor cursor=dataStatsQuery.querySixtyDays(year, month, firstDay, day);

			while (cursor.moveToNext()) {
				if (!oldLabel.equals(cursor.getString(3)) && first==false) {
					// Data Total
					total=0;
					total=(long) (rx+tx);

					totalLong=total;

					// Data In
					if (rx> gb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
					} else if (rx> mb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
					} else if (rx> kb) {
						rxBytes=Long.toString((long) (ColorDefaults.roundValue(rx/kb, 0))) + "KB";
					} else {
						rxBytes=Long.toString((long) rx) + "B";
					}

					// Data Out
					if (tx> gb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/gb, 1)) + "GB";
					} else if (tx> mb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
					} else if(tx> kb) {
						txBytes=Long.toString((long) (ColorDefaults.roundValue(tx/kb, 0))) + "KB";
					} else {
						txBytes=Long.toString((long) tx) + "B";
					}

					// Data Total
					if (total> gb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
					} else if (total> mb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
					} else if(total> kb) {
						totalBytes=Long.toString((long) (ColorDefaults.roundValue(total/kb, 0))) + "KB";
					} else {
						totalBytes=Long.toString((long) total) + "B";
					}

					// Add Row
					appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

					// Init Data
					oldLabel=cursor.getString(3);
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if (packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2);
				} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
					first=false;

					// Init Date
					oldLabel=cursor.getString(3);
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if (packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2);
				} else {
					rx=rx+cursor.getLong(1);
					tx=tx+cursor.getLong(2);
				}
			}

			insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
			cursor.close();
			appStatsQuery.close();
			dataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App60", e.toString());
		}
	}

	// Uses the same grouping as loadWeekStats over every row of getUsageForYear for the current
	// year. It is the only grouped loader that does not read firstDay. Errors are logged under
	// ".App365".
	public void loadYearStats() {
		try {
			int year=0;
			String packageName="", packageLabel="", oldLabel="";
			String rxBytes, txBytes, totalBytes;
			long total=0, totalLong=0;
			float rx=0, tx=0;
			float kb=1024, mb=1024*1024, gb=1024*1024*1024;
			int maxLetters=14;
			boolean first=true;

			AppUsageDb dataStatsQuery=new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
			StatsDatabase appStatsQuery=new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

			int[] dates=helper.getCurrentDate();
			year=dates[0];

			maxLetters=this.getWindowManager().getDefaultDisplay().getWidth()/42;

			dataStatsQuery.open();
			appStatsQuery.clear();
			appStatsQuery.open();

			Cursor cursor= dataStatsQuery.getUsageForYear(year);

			while (cursor.moveToNext()) {
				if (!oldLabel.equals(cursor.getString(3)) && first==false) {
					// Data Total
					total=0;
					total=(long) (rx+tx);

					totalLong=total;

					// Data In
					if (rx> gb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/gb, 1)) + "GB";
					} else if (rx> mb) {
						rxBytes=Float.toString(ColorDefaults.roundValue(rx/mb, 1)) + "MB";
					} else if (rx> kb) {
						rxBytes=Long.toString((long) (ColorDefaults.roundValue(rx/kb, 0))) + "KB";
					} else {
						rxBytes=Long.toString((long) rx) + "B";
					}

					// Data Out
					if (tx> gb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/gb, 1)) + "GB";
					} else if (tx> mb) {
						txBytes=Float.toString(ColorDefaults.roundValue(tx/mb, 1)) + "MB";
					} else if(tx> kb) {
						txBytes=Long.toString((long) (ColorDefaults.roundValue(tx/kb, 0))) + "KB";
					} else {
						txBytes=Long.toString((long) tx) + "B";
					}

					// Data Total
					if (total> gb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/gb, 1)) + "GB";
					} else if (total> mb) {
						totalBytes=Float.toString(ColorDefaults.roundValue(total/mb, 1)) + "MB";
					} else if(total> kb) {
						totalBytes=Long.toString((long) (ColorDefaults.roundValue(total/kb, 0))) + "KB";
					} else {
						totalBytes=Long.toString((long) total) + "B";
					}

					// Add Row
					appStatsQuery.addEntry(packageLabel, packageName, rxBytes, txBytes, totalBytes, totalLong);

					// Init Data
					oldLabel=cursor.getString(3);
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if (packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2);
				} else if (!oldLabel.equals(cursor.getString(3)) && first==true) {
					first=false;

					// Init Date
					oldLabel=cursor.getString(3);
					packageName=cursor.getString(0);
					packageLabel=packageName;

					if(packageLabel.length()>maxLetters) {
						packageLabel=packageLabel.substring(0, maxLetters) + "..";
					}

					rx=cursor.getLong(1);
					tx=cursor.getLong(2);
				} else {
					rx=rx+cursor.getLong(1);
					tx=tx+cursor.getLong(2);
				}
			}

			insertLastGroup(appStatsQuery, first, packageLabel, packageName, rx, tx);
			cursor.close();
			appStatsQuery.close();
			dataStatsQuery.close();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".App365", e.toString());
		}
	}

	// Clears the middle and bottom groups before the dialog appears, so no stale tables show, then
	// starts DataStatsRunnable on a new thread with a Handler bound to the calling thread.
	public void showDataPage() {
	try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();

			progressDialog=ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);

			Handler handler=new Handler();
			Thread thread=new Thread(new DataStatsRunnable(this, handler));
			thread.start();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".Data", e.toString());
		}
	}
	
	// Fills middleGroup with traffic tables built from the mobile*, total* and per-technology
	// fields, then adds the chart chosen by "dataShow" (1 pie, 2 bar, 3 table only) and the period
	// bar. It appends without clearing middleGroup, relying on showDataPage having cleared it.
	// When both totals are zero, only the not-available message and the period bar are shown.
	public void buildDataPage() {
		try {
			firstDay=prefs.getInt("firstDayForStatistic", 1);

			rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
			middleGroup.addView(rowView);
			rowView.setBackgroundColor(0xff1e1e1e);
			textView=(TextView) rowView.findViewById(R.id.tv);
			textView.setText(this.getResources().getString(R.string.Traffic));

			ImageView imageView1=(ImageView) rowView.findViewById(R.id.iv1);
			imageView1.setOnClickListener(new DataPieClickListener(this));

			ImageView imageView2=(ImageView) rowView.findViewById(R.id.iv2);
			imageView2.setOnClickListener(new DataBarClickListener(this));

			ImageView imageView3=(ImageView) rowView.findViewById(R.id.iv3);
			imageView3.setOnClickListener(new DataTableClickListener(this));

			// Only the icon of the current view mode is swapped to its light drawable; values
			// other than 1 to 3 highlight none.
			if (prefs.getInt("dataShow", 1)==1) {
				imageView1.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_graph_pie_light));
			} else if (prefs.getInt("dataShow", 1)==2) {
				imageView2.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_graph_bar_light));
			} else if (prefs.getInt("dataShow", 1)==3) {
				imageView3.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_table_light));
			}

			if (totalIn>0 || totalOut>0) {
				// Total
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.Data1));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView.setText(this.getResources().getString(R.string.Data2));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView.setText(this.getResources().getString(R.string.Data3));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(this.getResources().getString(R.string.Data4));
				textView.setTextColor(highlightColor);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
				middleGroup.addView(rowView);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataMobile));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				// In every row, out values go in tv2, in values in tv3 and their sum in tv4.
				textView.setText(ColorDefaults.formatSize(mobileOut));

				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView.setText(ColorDefaults.formatSize(mobileIn));

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(mobileIn+mobileOut));
				textView.setTextColor(highlightColor);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataWiFi));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				// WiFi is everything not counted as mobile: with totalIn at 10 MB and mobileIn at
				// 4 MB, the WiFi in cell shows 6 MB.
				textView.setText(ColorDefaults.formatSize(totalOut-mobileOut));

				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView.setText(ColorDefaults.formatSize(totalIn-mobileIn));

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(totalIn-mobileIn+totalOut-mobileOut));
				textView.setTextColor(highlightColor);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataTotal));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView.setText(ColorDefaults.formatSize(totalOut));

				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView.setText(ColorDefaults.formatSize(totalIn));

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(totalIn+totalOut));
				textView.setTextColor(highlightColor);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_10, null);
				middleGroup.addView(rowView);

				// Mobile
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataMobile)+" *");
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(this.getResources().getString(R.string.Data4));
				textView.setTextColor(highlightColor);

				// 2G
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
				middleGroup.addView(rowView);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataMobile)+" 2G");
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView=(TextView) rowView.findViewById(R.id.tv3);

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(mobile2G));
				textView.setTextColor(highlightColor);

				// 3G
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataMobile)+" 3G");
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView=(TextView) rowView.findViewById(R.id.tv3);

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(mobile3G));
				textView.setTextColor(highlightColor);

				// 4G
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.DataMobile)+" 4G");
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView=(TextView) rowView.findViewById(R.id.tv3);

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(ColorDefaults.formatSize(mobile4G));
				textView.setTextColor(highlightColor);

				// Spacer
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_10, null);
				middleGroup.addView(rowView);

				// 2G3G4G Others
				if (gprs>0 || edge>0 || umts>0 || hsdpa>0 || hsupa>0 || hspa>0 || lte>0 || ehrpd>0 || hspap>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" **");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(this.getResources().getString(R.string.Data4));
					textView.setTextColor(highlightColor);

					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
					middleGroup.addView(rowView);
				}

				// GPRS
				if (gprs>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" GPRS");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(gprs));
					textView.setTextColor(highlightColor);
				}

				// EDGE
				if (edge>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" EDGE");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(edge));
					textView.setTextColor(highlightColor);
				}

				// UMTS
				if (umts>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" UMTS");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(umts));
					textView.setTextColor(highlightColor);
				}

				// HSDPA
				if (hsdpa > 0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" HSDPA");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(hsdpa));
					textView.setTextColor(highlightColor);
				}

				// HSUPA
				if (hsupa>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" HSUPA");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(hsupa));
					textView.setTextColor(highlightColor);
				}

				// HSPA
				if(hspa>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" HSPA");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(hspa));
					textView.setTextColor(highlightColor);
				}

				// LTE
				if (lte>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" LTE");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(lte));
					textView.setTextColor(highlightColor);
				}

				// EHRPD
				if (ehrpd>0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" EHRPD");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(ehrpd));
					textView.setTextColor(highlightColor);
				}

				// HSPAP
				if (hspap > 0) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(this.getResources().getString(R.string.DataMobile)+" HSPAP");
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(ColorDefaults.formatSize(hspap));
					textView.setTextColor(highlightColor);
				}

				if (prefs.getInt("dataShow", 1)==1) {
					// The two slices get the mobile sum and the total-minus-mobile sum, each
					// passed through roundValue with 1.
					float percentMobile=ColorDefaults.roundValue((mobileIn+mobileOut), 1);
					float percentWiFi=ColorDefaults.roundValue((totalIn-mobileIn+totalOut-mobileOut), 1);

					showDataPie(new Float[] { percentMobile, percentWiFi });

					addStatsRow("Traffic");
				} else if (prefs.getInt("dataShow", 1)==2) {
					// -1 makes showDataGraph use the saved chart type. It clears bottomGroup,
					// which is why addStatsRow follows it rather than coming first.
					showDataGraph(-1);

					addStatsRow("Traffic");
				} else if (prefs.getInt("dataShow", 1)==3) {
					addStatsRow("Traffic");
				}
			} else {
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
				middleGroup.addView(rowView);
				textView=(TextView) rowView.findViewById(R.id.tv);
				textView.setTextColor(notAvailableColor);
				textView.setText("\n" + this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2));

				addStatsRow("Traffic");
			}
		} catch (Exception e) {
			Analytics.logError(context, TAG+".DataShow", e.toString());
		}
	}

	// Same pattern as showDataPage: clear both groups, show the dialog and start
	// NetworkStatsRunnable on a new thread with a Handler bound to the calling thread. Errors are
	// logged under ".Stats".
	public void showStatsPage() {
		try {
			middleGroup.removeAllViews();
			bottomGroup.removeAllViews();

			progressDialog=ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);

			Handler handler=new Handler();
			Thread thread=new Thread(new NetworkStatsRunnable(this, handler));
			thread.start();
		} catch (Exception e) {
			Analytics.logError(context, TAG+".Stats", e.toString());
		}
	}

	// Builds the network table from timePerNetwork and signalPerNetwork. Each type index whose
	// share of the summed time is at least 0.1% gets a row with name, generation, time, signal and
	// share. The chart chosen by "statShow" and the period bar follow. With no recorded time, only
	// the not-available message and the period bar are shown. It appends to middleGroup, relying
	// on showStatsPage having cleared it.
	public void buildNetworkPage() {
		try {
			rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
			middleGroup.addView(rowView);
			rowView.setBackgroundColor(0xff1e1e1e);
			textView=(TextView) rowView.findViewById(R.id.tv);
			textView.setText(this.getResources().getString(R.string.Network));

			ImageView imageView1=(ImageView) rowView.findViewById(R.id.iv1);
			imageView1.setOnClickListener(new NetworkPieClickListener(this));

			ImageView imageView2=(ImageView) rowView.findViewById(R.id.iv2);
			imageView2.setOnClickListener(new NetworkBarClickListener(this));

			ImageView imageView3=(ImageView) rowView.findViewById(R.id.iv3);
			imageView3.setOnClickListener(new NetworkTableClickListener(this));

			if (prefs.getInt("statShow", 1)==1) {
				imageView1.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_graph_pie_light));
			} else if (prefs.getInt("statShow", 1)==2) {
				imageView2.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_graph_bar_light));
			} else if (prefs.getInt("statShow", 1)==3) {
				imageView3.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_table_light));
			}

			firstDay=prefs.getInt("firstDayForStatistic", 1);

			float millis=0;
			
			ArrayList <Float> arrayImageTime= new ArrayList <Float>();
			ArrayList <Float> arrayImageSignal= new ArrayList<Float>();
			ArrayList <String> arrayImageType= new ArrayList<String>();
			ArrayList <String> arrayImageStat= new ArrayList<String>();
			ArrayList <String> arrayImagePercentage= new ArrayList<String>();

			// Sums over every type, including those too small to be listed, so each share is
			// measured against the full time.
			for (int x=0; x< AppSettings.NETWORK_TYPE_COUNT; x++) {
				millis+=timePerNetwork[x];
			}
			
			// A zero sum takes the not-available branch, which also avoids dividing by zero below.
			if (millis>0) {
				// Example: 36 of 36,000 gives exactly 0.1 and is listed, while 30 of 36,000 gives
				// about 0.083 and is not.
				if (timePerNetwork[1]/millis*100>= 0.1) {
					arrayImageType.add("2G");
					arrayImageStat.add("GPRS");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[1]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[1]);
					arrayImageSignal.add((float) signalPerNetwork[1]);
				}

				if (timePerNetwork[2]/millis*100>= 0.1) {
					arrayImageType.add("2G");
					arrayImageStat.add("EDGE");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[2]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[2]);
					arrayImageSignal.add((float) signalPerNetwork[2]);
				}

				if (timePerNetwork[3]/millis*100>= 0.1) {
					arrayImageType.add("3G");
					arrayImageStat.add("UMTS");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[3]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[3]);
					arrayImageSignal.add((float) signalPerNetwork[3]);
				}

				if (timePerNetwork[4]/millis*100>= 0.1) {
					arrayImageType.add("CDMA");
					arrayImageStat.add("CDMA");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[4]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[4]);
					// 99 marks a row with no signal reading, and the signal column shows "N/A" for
					// it below. The CDMA, EVDO, 1xRTT, iDEN and index 0 rows always carry it.
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[5]/millis*100>= 0.1) {
					arrayImageType.add("CDMA");
					arrayImageStat.add("EVDO_0");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[5]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[5]);
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[6]/millis*100>= 0.1) {
					arrayImageType.add("CDMA");
					arrayImageStat.add("EVDO_A");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[6]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[6]);
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[7]/millis*100>= 0.1) {
					arrayImageType.add("CDMA");
					arrayImageStat.add("1xRTT");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[7]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[7]);
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[8]/millis*100>= 0.1) {
					arrayImageType.add("3G");
					arrayImageStat.add("HSDPA");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[8]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[8]);
					arrayImageSignal.add((float) signalPerNetwork[8]);
				}

				if (timePerNetwork[9]/millis*100>= 0.1) {
					arrayImageType.add("3G");
					arrayImageStat.add("HSUPA");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[9]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[9]);
					arrayImageSignal.add((float) signalPerNetwork[9]);
				}

				if (timePerNetwork[10]/millis*100>= 0.1) {
					arrayImageType.add("3G");
					arrayImageStat.add("HSPA");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[10]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[10]);
					arrayImageSignal.add((float) signalPerNetwork[10]);
				}

				if (timePerNetwork[11]/millis*100>= 0.1) {
					arrayImageType.add("IDEN");
					arrayImageStat.add("IDEN");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[11]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[11]);
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[12]/millis*100>= 0.1) {
					arrayImageType.add("CDMA");
					arrayImageStat.add("EVDO_B");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[12]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[12]);
					arrayImageSignal.add((float) 99);
				}

				if (timePerNetwork[13]/millis*100>= 0.1) {
					arrayImageType.add("4G");
					arrayImageStat.add("LTE");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[13]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[13]);
					arrayImageSignal.add((float) signalPerNetwork[13]);
				}

				if (timePerNetwork[14]/millis*100>= 0.1) {
					arrayImageType.add("3G");
					arrayImageStat.add("EHRPD");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[14]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[14]);
					arrayImageSignal.add((float) signalPerNetwork[14]);
				}

				if (timePerNetwork[15]/millis*100>= 0.1) {
					arrayImageType.add("4G");
					arrayImageStat.add("HSPAP");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[15]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[15]);
					arrayImageSignal.add((float) signalPerNetwork[15]);
				}

				// Index 0 is tested after all others, so its "N/A" row always lands at the bottom
				// of the table.
				if (timePerNetwork[0]/millis*100>= 0.1) {
					arrayImageType.add("N/A");
					arrayImageStat.add("N/A");
					arrayImagePercentage.add(Float.toString(ColorDefaults.roundValue((float)timePerNetwork[0]/millis*100, 1)) + "%");
					arrayImageTime.add((float) timePerNetwork[0]);
					arrayImageSignal.add((float) 99);
				}

				// The five lists were appended in step, so index x refers to the same network type
				// in every array.
				Float[] floatsTime= arrayImageTime.toArray(new Float[arrayImageTime.size()]);
				Float[] floatsSignal= arrayImageSignal.toArray(new Float[arrayImageSignal.size()]);

				String[] stringsType= arrayImageType.toArray(new String[arrayImageType.size()]);
				String[] stringsStat= arrayImageStat.toArray(new String[arrayImageStat.size()]);
				String[] stringsPercentage= arrayImagePercentage.toArray(new String[arrayImagePercentage.size()]);

				// Header row with five columns, followed by a grey line; data rows use the same
				// five-column layout.
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
				middleGroup.addView(rowView);

				textView=(TextView) rowView.findViewById(R.id.tv1);
				textView.setText(this.getResources().getString(R.string.Data5));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv2);
				textView.setText(this.getResources().getString(R.string.Data1));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv3);
				textView.setText(this.getResources().getString(R.string.Data6));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv4);
				textView.setText(this.getResources().getString(R.string.LocalSignal));
				textView.setTextColor(highlightColor);

				textView=(TextView) rowView.findViewById(R.id.tv5);
				textView.setText(this.getResources().getString(R.string.Portion));
				textView.setTextColor(highlightColor);

				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
				middleGroup.addView(rowView);

				for (int x=0; x< stringsType.length; x++) {
					rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
					middleGroup.addView(rowView);

					textView=(TextView) rowView.findViewById(R.id.tv1);
					textView.setText(stringsStat[x]);
					textView.setTextColor(highlightColor);

					textView=(TextView) rowView.findViewById(R.id.tv2);
					textView.setText(stringsType[x]);

					long timeValue=0;
					String timeString="s";

					// Times are shown in the largest unit they strictly exceed: 7200 gives 2h,
					// 90000 gives roundValue of about 1.04, shown in d, 150 gives 2m (a truncating
					// cast, not rounding), and 45 gives 45s.
					if(floatsTime[x]> 86400) {
						timeValue=(long)(ColorDefaults.roundValue(floatsTime[x]/86400, 0));
						timeString="d";
					} else if(floatsTime[x]> 3600) {
						timeValue=(long)(ColorDefaults.roundValue(floatsTime[x]/3600, 0));
						timeString="h";
					} else if(floatsTime[x]> 60) {
						timeValue=(long) (floatsTime[x]/60);
						timeString="m";
					} else {
						timeValue=(long) (floatsTime[x]/1);
						timeString="s";
					}

					textView=(TextView) rowView.findViewById(R.id.tv3);
					textView.setText(Long.toString(timeValue) + timeString);

					String signalString="N/A";

					// The stored signal is scaled against 31: a value of 15.5 is passed to
					// roundValue as 50 and shown with a "%" sign.
					if (floatsSignal[x]!=99) {
						signalString=Float.toString(ColorDefaults.roundValue(((float)floatsSignal[x]/31)*100, 1)) + "%";
					}

					textView=(TextView) rowView.findViewById(R.id.tv4);
					textView.setText(signalString);

					textView=(TextView) rowView.findViewById(R.id.tv5);
					textView.setText(stringsPercentage[x]);
					textView.setTextColor(highlightColor);
				}

				if (prefs.getInt("statShow", 1)==1) {
					// The pie gets network names and raw times, so slice sizes follow time rather
					// than the rounded percentage strings.
					showStatsPie(stringsStat, floatsTime);

					addStatsRow("Network");
				} else if (prefs.getInt("statShow", 1)==2) {
					showStatsGraph(-1);

					addStatsRow("Network");
				} else if (prefs.getInt("statShow", 1)==3) {
					addStatsRow("Network");
				}
			} else {
				rowView=LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
				middleGroup.addView(rowView);
				textView=(TextView) rowView.findViewById(R.id.tv);
				textView.setTextColor(notAvailableColor);
				textView.setText("\n" + this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2));

				addStatsRow("Network");
			}
		} catch (Exception e) {
			Analytics.logError(context, TAG+".StatsShow", e.toString());
		}
	}
	
	// Requests a buy intent for donationSku and launches its IntentSender with requestCode and an
	// empty fill-in Intent. Any failure, such as a null service or a missing BUY_INTENT, is
	// ignored and nothing opens.
	public void buyDonation() {
		try {
			Bundle bundle=billingService.getBuyIntent(3, getPackageName(), donationSku, itemType, developerPayload);
			PendingIntent pendingIntent=bundle.getParcelable("BUY_INTENT");

			startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		} catch (Exception e) {}
	}

	// The order matters. AppInitializer and the font configuration run before any view is
	// inflated. context, prefs and editor are set before setContentView and before initFirstRun
	// uses editor. The three group references are looked up only after setContentView has created
	// them. A failed package lookup leaves packageName and versionName empty.
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Receives its own freshly created editor, not the editor field, which is assigned a few
		// steps later.
		AppInitializer.init(this.getBaseContext(), PreferenceManager.getDefaultSharedPreferences(this), PreferenceManager.getDefaultSharedPreferences(this).edit());

		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(Fonts.defaultFontPath).setFontAttrId(R.attr.fontPath).build());

		context=this;
		prefs=PreferenceManager.getDefaultSharedPreferences(context);
		editor=PreferenceManager.getDefaultSharedPreferences(context).edit();

		setContentView(R.layout.activity_default);

		// Package Version
		try {
			PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName=packageInfo.packageName;
			versionName=packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {}

		dbHelper=new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);

		topGroup=(ViewGroup) findViewById(R.id.viewGroupTop);
		middleGroup=(ViewGroup) findViewById(R.id.viewGroupMiddle);
		bottomGroup=(ViewGroup) findViewById(R.id.viewGroupBottom);

		// First Run
		initFirstRun();
	}

	// Unbinds billing first, then removes any progress dialog so it is not left attached to a
	// paused activity, then lets helper flush and save its state.
	@Override
	protected void onPause() {
		super.onPause();

		unbindBillingService();

		cancelProgress();

		helper.flush(context);
		helper.saveState(context);
	}

	// Refreshes everything that may have changed while paused: the donation flag, the billing
	// binding, the theme, the action bar and the current page.
	@Override
	public void onResume() {
		super.onResume();

		donated=prefs.getBoolean("donation", false);

		bindBillingService();

		// themeColor is set only for indexes 1 to 5; any other index keeps the previous value,
		// which stays 0 until the first such assignment.
		themeIndex=ColorDefaults.getColorIndex(context);
		iconColor=prefs.getInt("iconColor", 0);

		if (themeIndex==1) {
			themeColor=this.getResources().getColor(R.color.androidGreenLight);
		} else if (themeIndex==2) {
			themeColor=this.getResources().getColor(R.color.androidBlueDark);
		} else if (themeIndex==3) {
			themeColor=this.getResources().getColor(R.color.androidPurpleDark);
		} else if (themeIndex==4) {
			themeColor=this.getResources().getColor(R.color.androidRedDark);
		} else if (themeIndex==5) {
			themeColor=this.getResources().getColor(R.color.androidOrangeDark);
		}

		// Must run before the dispatch below, because it loads contextMenu from preferences.
		buildActionBar();

		// Only "App" and "Data" have their own pages; "Home", "Network", "Stats", "Preferences",
		// "Help" and any unknown value all open the network page.
		if (contextMenu.equals("Home")) {
			showStatsPage();
		} else if (contextMenu.equals("Network")) {
			showStatsPage();
		} else if (contextMenu.equals("App")) {
			showAppStats();
		} else if (contextMenu.equals("Data")) {
			showDataPage();
		} else if (contextMenu.equals("Stats")) {
			showStatsPage();
		} else if (contextMenu.equals("Preferences")) {
			showStatsPage();
		} else if (contextMenu.equals("Help")) {
			showStatsPage();
		} else {
			showStatsPage();
		}
	}

	// Tracking start is skipped when the flavor disables tracking; onStop checks the same
	// condition, so the start and stop calls stay paired.
	@Override
	protected void onStart() {
		super.onStart();

		if(!FlavorCheck.isTrackingDisabled(context)) {
			EasyTracker.getInstance(context).activityStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (!FlavorCheck.isTrackingDisabled(context)) {
			EasyTracker.getInstance(context).activityStop(this);
		}

		// A backup is requested on every stop, after tracking has stopped.
		requestBackup();
	}
}
