package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;
import com.android.vending.billing.IInAppBillingService;
import app.traffic.widget.classes.ColorDefaults;
import app.traffic.widget.classes.DataFormatter;
import msd.n2g.n3g.database.DayUsageDb;
import chart.view.GraphView;
import msd.n2g.n3g.classes.graph.GraphBuilder;
import msd.n2g.n3g.classes.graph.PieGraphBuilder;
import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.StatsDatabase;
import org.json.JSONException;
import app.datausage.classes.DataUsageUtils;
import msd.n2g.n3g.network.NetworkTypeNames;

/**
 * The lint check for enabled JavaScript and the one for repeated view ids are silenced for the
 * whole class, and the deprecation suppression below covers calls used throughout, such as
 * setBackgroundDrawable, Resources.getDrawable, Resources.getColor and Display.getWidth.
 */
@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
@SuppressWarnings("deprecation")
public class LocalActivities extends Activity {
    // Set to the activity itself in onCreate; the methods that open databases, show dialogs, start
    // services or bind the billing service use it, so none of them may run before onCreate has
    // assigned it.
    Context context;
    // Theme index read in loadSettings from helper.getColorIndex. The tint chains compare it with
    // 1 to 5, using the green, blue, purple, red and orange resources in that order, and leave the
    // layout's own colour for any other value. The swatch handlers in showColorDialog overwrite it
    // with the raw colour int the helper returns.
    int colorTheme;
    // Default shared preferences, obtained in onCreate; the saved tab, period choices, graph
    // types, settings values and the purchase flag are all read through it.
    SharedPreferences prefs;
    // One editor created in onCreate and kept for the activity's life. Every put on it in this
    // class is followed by commit, which writes synchronously, so the value is stored before the
    // next read; a few handlers use prefs.edit() instead, which gives them a separate editor.
    SharedPreferences.Editor editor;
    // Created in loadSettings; showGraph declares its own local DayUsageDb with the same name, so
    // the instance that method reads is not this field.
    DayUsageDb dayUsageDb;
    // Shared helper for colours, dates, byte formatting and the network service; its
    // getCurrentDate array gives the loaders the year at index 0, the month at 1, the day at 2 and
    // the week of the year at 6.
    ColorDefaults helper = new ColorDefaults();
    DataFormatter dataFormatter = new DataFormatter();
    // Name of the active tab, one of Home, App, Data, Stats, Preferences or Help. loadSettings
    // restores it from ContextMenu, buildActionBar highlights the matching icon, and onPause
    // writes it back.
    String contextMenu = "Home";
    String pendingTitle = "";
    // Read from the iconColor preference in loadSettings, 0 when unset.
    int iconColor = 0;
    // First day of the statistics period; the week, period and range loaders, populateSettings,
    // buildStatsView and buildLayout each re-read it from firstDayForStatistic, default 1, before
    // they use it.
    int firstDay = 0;
    // Top area that tab content goes into. The tab builders, or the refresh and reloadViews
    // methods that start them, empty it first so a rebuild replaces the content rather than
    // appending to it.
    ViewGroup container;
    // Holds the tab bar and the line under it; only buildActionBar clears and fills it.
    ViewGroup actionBarContainer;
    // Lower area for graphs and period menus; showGraph, the three pie and status graph methods
    // and the tab builders clear it before adding to it.
    ViewGroup bottomContainer;
    // Set in onCreate to the package name from PackageInfo; stays empty if that lookup fails.
    String label = "";
    // Set in onCreate to the version name from PackageInfo; stays empty if the lookup fails.
    String textThree = "";
    // Scratch reference: first the inflated tab bar, then, at the end of buildActionBar, the theme
    // line added below it.
    View actionBar;
    // Scratch references shared by every builder. Each inflate or lookup overwrites them, so they
    // only point at the most recently added row, view or text; no method relies on their value
    // from an earlier call.
    View currentRow;
    View currentView;
    // Used by buildActionBar to hide the App, Data and Stats tab containers.
    LinearLayout layoutContainer;
    TextView textView;
    // Fixed ARGB colours; the dark header grey is also written as the literal 0xff1E1E1E in
    // several builders instead of through colorGreyDark.
    int colorGreyDark = 0xff1E1E1E;
    int colorBlack = 0xff000000;
    // White; marks the selected period label, the on state of widget toggles, and the text of
    // empty-data messages.
    int selectedTextColor = 0xffffffff;
    // Grey used for rows in the app list and for widget toggles that are off.
    int appTextColor = 0xffA4A4A4;
    // Near-white used for table headers and the highlighted total cells.
    int dataTextColor = 0xfff2f2f2;
    // Billing interface called by restorePurchases and buyProduct; any failure in those calls,
    // including the field not being set, is absorbed by their catch blocks.
    IInAppBillingService billingService;
    final int columnCount = 8;
    final int rowCount = 3;
    final int spacingLarge = 7;
    final int spacingSmall = 2;
    // Traffic totals for the Data tab. This class only reads them. buildStatsView treats wifiSent
    // and wifiReceived as totals that already include mobile traffic, subtracting the mobile pair
    // to get WiFi alone and showing the wifi pair unchanged as the overall total.
    float mobileSent = 0;
    float mobileReceived = 0;
    // Per generation totals used for the 2G, 3G and 4G table rows and the pie slices; usageCdma
    // only feeds a pie slice, and the fields from gprsTraffic to hspapTraffic feed the optional
    // detailed rows.
    float g2Traffic  = 0;
    float g3Traffic = 0;
    float g4Traffic = 0;
    float usageCdma  = 0;
    float gprsTraffic = 0;
    float edgeTraffic = 0;
    float umtsTraffic = 0;
    float hsdpaTraffic = 0;
    float hsupaTraffic = 0;
    float hspaTraffic = 0;
    float lteTraffic = 0;
    float otherTraffic = 0;
    float ehrpdTraffic = 0;
    float hspapTraffic = 0;
    float wifiSent = 0;
    float wifiReceived = 0;
    // Set by startLoading, refresh and reloadViews. startLoading's UI runnable dismisses it and
    // sets it to null, and onPause cancels whatever is left through dismissProgress.
    ProgressDialog progressDialog;
    // Sixteen slots indexed by network type code 0 to 15. buildLayout treats networkShares as
    // seconds spent on each type and shows networkSignals as a percentage of 31, printing N/A for
    // the value 99; both arrays are only read in this class.
    float[] networkShares = new float[16];
    float[] networkSignals = new float[16];
    boolean isLoaded = false;
    // Premium flag. onResume loads it from peim, restorePurchases and a successful purchase result
    // set it, and many builders branch on it to add rows, choose graphs and tint period labels.
    boolean purchased = false;

    // Request code for the purchase flow; onActivityResult matches on it, and it stays distinct
    // from the ringtone picker codes 2 and 3 handled in the same method.
    private int purchaseRequestCode = 1001;
    // Random value generated once per activity instance and sent with each buy intent.
    private String developerPayload = UUID.randomUUID().toString(); 
    // Starts as a random string, but restorePurchases and buyProduct replace it with
    // getPackageName() before using it, because the product id both queried and bought is the
    // app's own package name.
    private String packageName = UUID.randomUUID().toString();
    // Product type passed to both getPurchases and getBuyIntent.
    private String itemType = "inapp";
    
    // Opens the colour chooser for one preference key and one preview view. The eight swatch rows
    // in dialog_color get handlers of the same shape: take one helper colour, store it under key
    // and commit, paint ref with it, close the dialog and rebuild the current screen through
    // reloadViews. If a lookup fails, for example a missing swatch id, the setup stops silently
    // and the handlers attached up to that point stay active.
    private void showColorDialog(String skey, LinearLayout widget) {
        try {
            // Final copies so the anonymous listeners below can capture the arguments.
            final String key = skey;
            final LinearLayout ref = widget;
            final Dialog dialog = new Dialog(context);
            // A window feature must be requested before setContentView, so this call has to stay
            // above it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            dialog.setCancelable(true);
            // The dialog is shown before the swatch lookups; findViewById searches the content
            // view set above.
            dialog.show();
            LinearLayout llgrey = (LinearLayout) dialog.findViewById(R.id.ll_grey);
            llgrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // colorTheme receives the raw colour int here, and the reloadViews call at the
                    // end of the handler rebuilds the screen with it.
                    colorTheme = helper.getGrey(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });
            LinearLayout llblue = (LinearLayout) dialog.findViewById(R.id.ll_blue2);
            llblue.setOnClickListener(new View.OnClickListener() {
                               
                @Override
                public void onClick(View view) {
                    colorTheme = helper.getBlue2(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llgreen2 = (LinearLayout) dialog.findViewById(R.id.ll_green2);
            llgreen2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    colorTheme = helper.getGreen2(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llgreen1 = (LinearLayout) dialog.findViewById(R.id.ll_green1);
            llgreen1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    colorTheme = helper.getGreen1(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llorange = (LinearLayout) dialog.findViewById(R.id.ll_orange1);
            llorange.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    colorTheme = helper.getOrange1(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llpurple = (LinearLayout) dialog.findViewById(R.id.ll_purple1);
            llpurple.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    colorTheme = helper.getPurple1(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llred = (LinearLayout) dialog.findViewById(R.id.ll_red1);
            llred.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    colorTheme = helper.getRed1(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            // Last swatch; adding a colour needs its own row id in dialog_color and a handler of
            // the same shape.
            LinearLayout llyellow = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);
            llyellow.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    colorTheme = helper.getYellow1(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });
        } catch(Exception err) {
        }
    }

    // Cancels the progress dialog on pause; the catch covers the cases where the field is null,
    // which it is before any loading and after startLoading's runnable has cleared it.
    private void dismissProgress() {
        try {
            progressDialog.cancel();
        } catch (Exception ex) {
        }
    }
  
    // Called once from onCreate after setContentView. The order matters: colorTheme must be set
    // before any builder tints lines, the three containers must be found before a builder fills
    // them, and buildActionBar runs last so the tab bar matches the restored contextMenu.
    private void loadSettings() {
        colorTheme = helper.getColorIndex(context);
        iconColor = prefs.getInt("iconColor",0);
        // Initialize the database
        dayUsageDb = new DayUsageDb(context);
        // Starts the network service and performs first-launch setup before any tab is built.
        checkFirstStart();
        // These ids come from activity_default, so setContentView must already have run when this
        // is reached.
        container = (ViewGroup) findViewById(R.id.viewGroupTop);
        actionBarContainer = (ViewGroup) findViewById(R.id.viewGroupMiddle);
        bottomContainer = (ViewGroup) findViewById(R.id.viewGroupBottom);
        
        // Restore the last selected section
        contextMenu = prefs.getString("ContextMenu", contextMenu);
        // Each saved tab name selects its builder; a value matching none of them builds no
        // content, and buildActionBar then leaves every icon grey.
        if(contextMenu.equals("Home")) {
            showHelpTexts();
        } else if(contextMenu.equals("App")) {
            // App loads on a worker thread, Data goes through refresh and Stats through
            // reloadViews, each behind a progress dialog; Home, Preferences and Help build
            // synchronously.
            startLoading();
        } else if(contextMenu.equals("Data")) {
            refresh();
        } else if(contextMenu.equals("Stats")) {
            reloadViews();
        } else if(contextMenu.equals("Preferences")) {
            populateSettings();
        } else if(contextMenu.equals("Help")) {
            showStatsHelp();
        }
        buildActionBar();
    }

    // Binds to the in-app billing service through an explicit package, since recent Android
    // versions reject implicit intents for bindService. Called from onResume and undone by
    // unbindBillingService in onPause; a failed bind is swallowed by the catch.
    private void bindBillingService() {
        try {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // BIND_AUTO_CREATE starts the service if needed and keeps it running while the binding
            // lasts.
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
        }
    }

    // The same connection object must be passed to bindService and to unbindService for the unbind
    // to match the bind; it is constructed with this activity.
    private ServiceConnection serviceConnection = new BillingConnection(this);

    // Looks through the owned in-app items and stores whether the app's own product was bought
    final void restorePurchases() {
      try {
        // Reset first, so if the query or the JSON parsing throws, the field stays false while the
        // stored peim value is left as it was.
        purchased = false;
        packageName = getPackageName();
        // The first argument is the billing API version 3, and the null continuation token starts
        // the owned-item list from its beginning.
        Bundle ownedItems = billingService.getPurchases(3, getPackageName(), itemType, null);
        int response = ownedItems.getInt("RESPONSE_CODE");
        // A response code of 0 means success; any other code skips the loop and false is stored
        // below.
        if (response == 0) {
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i).toString();
                // Each entry is a JSON purchase record. A productId equal to the package name sets
                // purchased, and no later entry can clear it again within this loop.
                JSONObject jo = new JSONObject(purchaseData);
                String productId = jo.getString("productId");
                if(productId.equals(packageName)) {
                    purchased = true;
                }
            }
        }
        // Saved under peim so onResume can restore the flag without asking the service again.
        editor.putBoolean("peim",purchased);
        editor.commit();
        } catch (Exception ex) {
       }
    }
    
    // Starts buying the product whose id is the app's package name. The pending intent stored
    // under BUY_INTENT is launched for a result with purchaseRequestCode, and onActivityResult
    // completes the flow; any failure here, such as the service not being connected, is dropped
    // silently.
    final void buyProduct() {
    try {
        packageName = getPackageName();
        Bundle buyIntentBundle = billingService.getBuyIntent(3, context.getPackageName(), packageName, itemType, developerPayload);
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // The three zeros are the flag mask, flag values and extra flags, so the intent is sent
        // without changes.
        startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } catch (Exception ex) {
        }
    }

    // Called from onPause. unbindService throws when the connection is not registered, for example
    // after a bind that failed, and the catch absorbs that.
    private void unbindBillingService() {
        try {
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
        } catch(Exception ex) {
        }
    }

    // Shows the in, out and total traffic of one app of the list
    public void setupDetailedStatsTable(String name) {
        // Walks every StatsDatabase row instead of querying by name; column 1 is compared with the
        // value showAppList captured as appname, and columns 2, 3 and 4 are shown under the same
        // Data2, Data3 and Data4 labels the list uses for its header.
        StatsDatabase stats = new StatsDatabase(context);
        stats.open();
        Cursor cursor = stats.fetchAll();
        while (cursor.moveToNext()) {
            // Each matching row opens its own dialog, so two rows with the same column 1 value
            // produce two stacked dialogs, and no match shows nothing.
            if (cursor.getString(1).equals(name)) {
                new AlertDialog.Builder(context).setTitle(name).setMessage(getString(R.string.Data2) + ": " + cursor.getString(2)
                        + "\n" + getString(R.string.Data3) + ": " + cursor.getString(3)
                        + "\n" + getString(R.string.Data4) + ": " + cursor.getString(4)).show();
            }
        }
        // The cursor and database are closed only after the whole table has been scanned.
        cursor.close();
        stats.close();
    }

    // Tells the backup service that this app's data has changed so a backup pass gets scheduled;
    // onCreate calls it on every creation.
    public void requestBackup() {
        new BackupManager(this).dataChanged();
    }
	/*
	 * Graph types: 0 - mobile and total, 1 - mobile per network type, 2 - total minus mobile.
	 * -1 loads the saved type.
	 */
	public void showGraph(int graphType){
		// Any exception ends the method through the catch at the bottom, leaving on screen
		// whatever had already been added to bottomContainer.
		try{
			// -1 picks the type saved in DataShowGraphBarType, default 0.
			if (graphType == -1) {
				graphType = prefs.getInt("DataShowGraphBarType", 0);
			}
			
			bottomContainer.removeAllViews();
			
			// The graph holder goes in first, followed by a theme line, the three-entry graph type
			// menu and a closing line, all inside bottomContainer.
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
    		bottomContainer.addView(currentView);
    		
			// Twelve monthly slots at index month minus 1. For type 0 Up holds mobile and Down the
			// total; for type 1 Up2, Up3, Down2 and Down3 hold 2G, 3G, 4G and CDMA while Up holds
			// the month total; for type 2 Up holds total minus mobile.
			long[] yActualBytesUp = new long[12];
			long[] yActualBytesDown = new long[12];
			long[] yActualBytesUp2 = new long[12];
			long[] yActualBytesUp3 = new long[12];
			long[] yActualBytesDown2 = new long[12];
			long[] yActualBytesDown3 = new long[12];
    		
    		// Only rows of the current year from getCurrentDate are read.
    		int year = helper.getCurrentDate()[0];
    		// A local instance that shadows the dayUsageDb field; it is opened here and closed
    		// right after the loop.
    		DayUsageDb dayUsageDb = new DayUsageDb(context);
        	dayUsageDb.open();
    			Cursor cursor = dayUsageDb.getYearCursor(year);
    			while (cursor.moveToNext()) {
    				// Column 0 is the month, 1 to 12; a row with any other month adds to no slot
    				// in any chain below.
    				int type = cursor.getInt(0);
    				
    				// Type 0 adds columns 1 and 2 to Up and columns 3 and 4 to Down. Example: a
    				// March row with 1,000 and 500 in the first pair and 4,000 and 2,000 in the
    				// second adds 1,500 to Up[2] and 6,000 to Down[2].
    				if (graphType == 0){
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(1) + cursor.getLong(2);
    					
    					// Same month chain for the second pair, so each month lands at the same
    					// index in both arrays.
    					if (type == 1) yActualBytesDown[0] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 2) yActualBytesDown[1] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 3) yActualBytesDown[2] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 4) yActualBytesDown[3] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 5) yActualBytesDown[4] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 6) yActualBytesDown[5] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 7) yActualBytesDown[6] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 8) yActualBytesDown[7] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 9) yActualBytesDown[8] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 10) yActualBytesDown[9] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 11) yActualBytesDown[10] += cursor.getLong(3) + cursor.getLong(4);
    					else if (type == 12) yActualBytesDown[11] += cursor.getLong(3) + cursor.getLong(4);
    				}else if (graphType == 1){
    					// Column 5 is the network type code. The groups match the labels
    					// buildLayout gives the same codes: 1 and 2 are 2G, 3, 8, 9, 10 and 14 are
    					// 3G, 13 and 15 are 4G, and 4, 5, 6, 7 and 12 are CDMA. Codes in no group,
    					// such as 0 or 11, still reach the month total below.
    					int rat = cursor.getInt(5);
    					if (rat == 1 || rat == 2){
    						if (type == 1) yActualBytesUp2[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesUp2[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesUp2[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesUp2[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesUp2[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesUp2[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesUp2[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesUp2[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesUp2[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesUp2[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesUp2[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesUp2[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 3 || rat == 8 || rat == 9 || rat == 10 || rat == 14){
    						// 3G codes go to Up3, which the stacked chart labels 3G.
    						if (type == 1) yActualBytesUp3[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesUp3[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesUp3[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesUp3[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesUp3[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesUp3[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesUp3[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesUp3[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesUp3[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesUp3[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesUp3[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesUp3[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 13 || rat == 15){
    						// 4G codes 13 and 15 go to Down2 even though the name says Down; the
    						// stacked chart labels that series 4G.
    						if (type == 1) yActualBytesDown2[0] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 2) yActualBytesDown2[1] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 3) yActualBytesDown2[2] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 4) yActualBytesDown2[3] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 5) yActualBytesDown2[4] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 6) yActualBytesDown2[5] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 7) yActualBytesDown2[6] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 8) yActualBytesDown2[7] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 9) yActualBytesDown2[8] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 10) yActualBytesDown2[9] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 11) yActualBytesDown2[10] += cursor.getLong(1) + cursor.getLong(2);
					        else if (type == 12) yActualBytesDown2[11] += cursor.getLong(1) + cursor.getLong(2);
    					}else if (rat == 4 || rat == 5 || rat == 6 || rat == 7 || rat == 12){
    						// CDMA family codes go to Down3; a positive month here later switches
    						// the chart to four series.
    						if (type == 1) yActualBytesDown3[0] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 2) yActualBytesDown3[1] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 3) yActualBytesDown3[2] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 4) yActualBytesDown3[3] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 5) yActualBytesDown3[4] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 6) yActualBytesDown3[5] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 7) yActualBytesDown3[6] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 8) yActualBytesDown3[7] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 9) yActualBytesDown3[8] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 10) yActualBytesDown3[9] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 11) yActualBytesDown3[10] += cursor.getLong(1) + cursor.getLong(2);
        					else if (type == 12) yActualBytesDown3[11] += cursor.getLong(1) + cursor.getLong(2);
    					}
    					
    					// every network type also counts toward the month's total
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(1) + cursor.getLong(2);
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(1) + cursor.getLong(2);
    				}else if (graphType == 2){
    					// Type 2 adds the second pair minus the first, so a month row with 6,000
    					// total and 1,500 mobile adds 4,500.
    					if (type == 1) yActualBytesUp[0] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 2) yActualBytesUp[1] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 3) yActualBytesUp[2] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 4) yActualBytesUp[3] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 5) yActualBytesUp[4] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 6) yActualBytesUp[5] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 7) yActualBytesUp[6] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 8) yActualBytesUp[7] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 9) yActualBytesUp[8] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 10) yActualBytesUp[9] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 11) yActualBytesUp[10] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    					else if (type == 12) yActualBytesUp[11] += cursor.getLong(3) + cursor.getLong(4) - (cursor.getLong(1) + cursor.getLong(2));
    				}
    			}
    		// Both are closed before the conversion and drawing, so the database is released
    		// before the steps that can still throw.
    		cursor.close();
    		dayUsageDb.close();
    		
    		// Integer division to whole MiB, truncated: 3,670,016 bytes give 3 and anything below
    		// 1,048,576 gives 0. Down is converted only for type 0, the one type that fills it.
    		for (int i = 0; i < 12; i++) { 
    			yActualBytesUp[i] = yActualBytesUp[i] / 1024 / 1024;
    			if (graphType == 0) yActualBytesDown[i] = yActualBytesDown[i] / 1024 / 1024;
    		}
    		
    		// Turns true when any month has CDMA traffic, which switches the type 1 chart to four
    		// series with a CDMA label.
    		boolean CDMA = false;
    		// The per-generation arrays are converted and stacked only for a purchased user;
    		// without purchase, type 1 draws the month totals held in Up as a single series.
    		if (purchased && graphType == 1){
    			if (purchased){
	    			for (int i = 0; i < 12; i++) { 
		    			yActualBytesUp2[i] = yActualBytesUp2[i] / 1024 / 1024;
		    			yActualBytesUp3[i] = yActualBytesUp3[i] / 1024 / 1024;
		    			yActualBytesDown2[i] = yActualBytesDown2[i] / 1024 / 1024;
		    			yActualBytesDown3[i] = yActualBytesDown3[i] / 1024 / 1024;
		    		}
	    			// stack the bars: each network type is drawn on top of the previous ones
	    			for (int i = 0; i < 12; i++) { 
	    				// Worked example in MB for one month: 2G 10, 3G 5, 4G 0, CDMA 2. Up3
	    				// becomes 15; Down2 stays 0 because a zero group is not lifted; Down3
	    				// becomes 2 + max(0, 15, 10) = 17. Each series ends at the running total
	    				// of the groups beneath it.
	    				if (yActualBytesUp3[i] > 0) yActualBytesUp3[i] = yActualBytesUp3[i] + yActualBytesUp2[i];
	        			if (yActualBytesDown2[i] > 0) yActualBytesDown2[i] = yActualBytesDown2[i] + Math.max(yActualBytesUp3[i], yActualBytesUp2[i]);
	        			if (yActualBytesDown3[i] > 0){
	        				CDMA = true;
	        				yActualBytesDown3[i] = yActualBytesDown3[i] + Math.max(yActualBytesDown2[i], Math.max(yActualBytesUp3[i], yActualBytesUp2[i]));
	        			}
	        		}
    			}
    		}
	    	
	    	// createBarView is called with a unit, legend labels, four twelve-slot series and a
	    	// count that in every call here equals the number of labels; the series that are not
	    	// needed are passed as empty arrays.
	    	GraphBuilder graph = new GraphBuilder();
	    	GraphView barView;
	    	
	    	// Purchased: type 0 plots total and mobile, type 1 the stacked generations, type 2 a
	    	// single series. Not purchased: type 0 plots the total held in Down alone, and any
	    	// other type plots Up alone.
	    	if (purchased){
	    		if (graphType == 0){
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, 2), helper.getGraphTypeLabel(context, 1)}, yActualBytesDown, yActualBytesUp, new long[0], new long[0], 2);
	    		}else if (graphType == 1){
	    			if (CDMA)  barView = graph.createBarView(context, "MB", new String[]{"CDMA", "4G", "3G", "2G"}, yActualBytesDown3, yActualBytesDown2, yActualBytesUp3, yActualBytesUp2, 4);
    				else barView = graph.createBarView(context, "MB", new String[]{"4G", "3G", "2G"}, yActualBytesDown2, yActualBytesUp3, yActualBytesUp2, new long[0], 3);
	    		}else{
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesUp, new long[0], new long[0], new long[0], 1);
	    		}
	    	}else{
	    		if (graphType == 0){
	    			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesDown, new long[0], new long[0], new long[0], 1);
        		}else{
        			barView = graph.createBarView(context, "MB", new String[]{helper.getGraphTypeLabel(context, graphType)}, yActualBytesUp, new long[0], new long[0], new long[0], 1);
        		}
	    	}
	    	
	    	LinearLayout barLayout = (LinearLayout) currentView.findViewById(R.id.graph);
	    	barLayout.addView(barView);
	    	
	    	// getGraphSize gives width at index 0 and height at index 1; they are written into the
	    	// holder's existing layout params after the graph has been added.
	    	final int size[] = ColorDefaults.getGraphSize(context);
	    	
	    	ViewGroup.LayoutParams layoutParams = barLayout.getLayoutParams();
			layoutParams.width = size[0];
			layoutParams.height = size[1];
    		
    		currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
    		bottomContainer.addView(currentView);
    		// Theme line under the graph; colorTheme values outside 1 to 5 keep the layout's
    		// default colour.
    		if (colorTheme == 1) currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2) currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3) currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4) currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5) currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			
			// Menu for choosing the graph type, with a background following the theme like the
			// action bar.
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
    		bottomContainer.addView(currentView);
    		if (colorTheme == 1) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
    		else if (colorTheme == 2) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
    		else if (colorTheme == 3) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
    		else if (colorTheme == 4) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
    		else if (colorTheme == 5) currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
    		final ViewGroup v = (ViewGroup) currentView.findViewById(R.id.viewParent);
    		
    		// One entry per type 0 to 2, labelled through getGraphTypeLabel with the same index.
    		for (int i = 0; i < 3; i++) { 
    			View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
    			v.addView(view);
    			textView = (TextView)view.findViewById(R.id.tv);
    			textView.setText(helper.getGraphTypeLabel(context, i));
    			// White marks the current type. For a user without purchase, entries 1 and 2 are
    			// then recoloured with the theme's light colour, and because that happens after
    			// the white, a selected entry 1 or 2 also ends up in the theme colour.
    			if (graphType == i) textView.setTextColor(Color.WHITE);
    			if (!purchased){
    				if (i > 0){
	    				if (colorTheme == 1) textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
	    				else if (colorTheme == 2) textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
	    				else if (colorTheme == 3) textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
	    				else if (colorTheme == 4) textView.setTextColor(getResources().getColor(R.color.androidRedLight));
	    				else if (colorTheme == 5) textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
    				}
    			}
    			// TabClickListener is given the type index of this entry.
    			view.setOnClickListener(new TabClickListener(this, i));
    		}
    		
    		// Closing theme line under the type menu.
    		currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
    		bottomContainer.addView(currentView);
    		if (colorTheme == 1) currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2) currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3) currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4) currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5) currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		}catch (Exception e){
			// Returning from the catch leaves the partly built bottomContainer on screen.
			return;
		}
	}
    // Handle the user choosing the color scheme of the app and widget
    public void showColorPicker(final String app_or_widget) {
        try {

            // Uses the same dialog_color layout as showColorDialog, but each swatch gets a
            // dedicated listener class built with this activity, the app_or_widget value and the
            // dialog.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set the Content View
            dialog.setContentView(R.layout.dialog_color);

            // Allow the back button to close it
            dialog.setCancelable(true);

            // Shown before the lookups; the swatch ids are found in the content view set above.
            dialog.show();

            // One listener per color choice
            LinearLayout grey = dialog.findViewById(R.id.ll_grey);
            // app_or_widget is passed on unchanged to every swatch listener.
            grey.setOnClickListener(new GreyColorClickListener(this, app_or_widget, dialog));
            LinearLayout blue = dialog.findViewById(R.id.ll_blue2);
            blue.setOnClickListener(new BlueColorClickListener(this, app_or_widget, dialog));
            LinearLayout green2 = dialog.findViewById(R.id.ll_green2);
            green2.setOnClickListener(new Green2ColorClickListener(this, app_or_widget, dialog));
            LinearLayout green1 = dialog.findViewById(R.id.ll_green1);
            green1.setOnClickListener(new Green1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout orange1 = dialog.findViewById(R.id.ll_orange1);
            orange1.setOnClickListener(new Orange1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout purple1 = dialog.findViewById(R.id.ll_purple1);
            purple1.setOnClickListener(new Purple1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout red1 = dialog.findViewById(R.id.ll_red1);
            red1.setOnClickListener(new Red1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout yellow1 = dialog.findViewById(R.id.ll_yellow1);
            // If any lookup above throws, the swatches after it get no listener and the catch
            // hides the error.
            yellow1.setOnClickListener(new Yellow1ColorClickListener(this, app_or_widget, dialog));
        } catch (Exception ignored) {
        }
    }


    // Fills bottomContainer with a pie chart, a theme line, the period menu bound to MenuData and
    // a closing line. The usage argument is only read for a purchased user, for whom it becomes a
    // two-slice mobile against WiFi pie; without purchase the slices come from the traffic fields
    // instead, one per positive group.
    public void showUsageGraphs(Float[] usage) {
        try {
            // Cleared first so a repeated call replaces the chart rather than stacking a second
            // one under it.
            bottomContainer.removeAllViews();

            // Graph layout
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            bottomContainer.addView(currentView);

            // createGraph is called here with a label array and a value array of equal length.
            PieGraphBuilder graph = new PieGraphBuilder();

            // Usage per network type
            if (!purchased) {

                // proceed turns true once any slice is added; dataUsage and dataType grow
                // together, so slice i keeps label i.
                boolean proceed = false;
                ArrayList<Float> dataUsage = new ArrayList<>();
                ArrayList<String> dataType = new ArrayList<>();

                // The wifi fields hold all traffic, so the bar and its label are that total minus
                // mobile in plus out. With a total of 500 and mobile 200, both are 300.
                if ((wifiReceived + wifiSent) - (mobileReceived + mobileSent) > 0f) {
                    dataUsage.add((wifiReceived + wifiSent) - (mobileReceived + mobileSent));
                    dataType.add(" WiFi (" + helper.formatBytes(((wifiReceived + wifiSent) - (mobileReceived + mobileSent))) + ") ");
                    proceed = true;
                }
                // Each generation slice is added only when positive, so zero or negative groups
                // never become empty slices; the label carries the formatted amount in brackets.
                if (g2Traffic > 0f) {
                    dataUsage.add(g2Traffic);
                    dataType.add(" 2G (" + helper.formatBytes(g2Traffic) + ") ");
                    proceed = true;
                }
                if (g3Traffic > 0f) {
                    dataUsage.add(g3Traffic);
                    dataType.add(" 3G (" + helper.formatBytes(g3Traffic) + ") ");
                    proceed = true;
                }
                if (g4Traffic > 0f) {
                    dataUsage.add(g4Traffic);
                    dataType.add(" 4G (" + helper.formatBytes(g4Traffic) + ") ");
                    proceed = true;
                }
                // usageCdma appears only here; the tables built by buildStatsView have no CDMA
                // row.
                if (usageCdma > 0f) {
                    dataUsage.add(usageCdma);
                    dataType.add(" CDMA (" + helper.formatBytes(usageCdma) + ") ");
                    proceed = true;
                }

                // Only draw a graph when there is some usage
                if (proceed) {

                    // Converted to arrays because createGraph takes arrays. When nothing was
                    // positive no graph is added, yet the empty holder and the menu below are
                    // still built.
                    Float[] usageF = dataUsage.toArray(new Float[dataUsage.size()]);
                    String[] dataTypeF = dataType.toArray(new String[dataType.size()]);

                    GraphView graphView = graph.createGraph(this, dataTypeF, usageF);
                    LinearLayout layout = currentView.findViewById(R.id.graph);
                    layout.addView(graphView);

                    // Same sizing as the other graphs: index 0 is the width and index 1 the
                    // height.
                    int[] sizes = ColorDefaults.getGraphSize(context);
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = sizes[0];
                    params.height = sizes[1];
                }
            }

            // Mobile against WiFi
            else {

                // Graph
                GraphView graphView = graph.createGraph(this, new String[]{getResources().
                        getString(R.string.DataMobile), getResources().getString(R.string.DataWiFi)}, usage);
                // usage must hold two values in the label order, mobile first and WiFi second;
                // buildStatsView passes them in that order.
                LinearLayout layout = currentView.findViewById(R.id.graph);
                layout.addView(graphView);

                // Fix size of graph view
                int[] sizes = ColorDefaults.getGraphSize(context);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = sizes[0];
                params.height = sizes[1];
            }

            // Get the saved menu graph selection
            int day = prefs.getInt("MenuData", 1);

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            // Theme line between the pie and the period menu.
            bottomContainer.addView(currentView);

            // Set line color
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

            // Bottom bar
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
            // bottom_bar holds five period entries, textView1 to textView5 for 1, 7, 30, 60 and
            // 365 days, inside the day1 to day365 containers.
            bottomContainer.addView(currentView);

            // Recolor menu if user chose alternate colors
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
            }

            // Tint the 30, 60 and 365 day labels with the theme color
            if (!purchased) {
                // The 30, 60 and 365 labels are tinted before the selection is applied below, so
                // the selected one still ends up white and bold.
                textView = currentView.findViewById(R.id.textView3);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
                textView = currentView.findViewById(R.id.textView4);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
                textView = currentView.findViewById(R.id.textView5);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
            }

            // User's selection
            if (day == 1) {
                // A stored MenuData other than 1, 7, 30, 60 or 365 highlights no entry.
                textView = currentView.findViewById(R.id.textView1);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 7) {
                textView = currentView.findViewById(R.id.textView2);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 30) {
                textView = currentView.findViewById(R.id.textView3);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 60) {
                textView = currentView.findViewById(R.id.textView4);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 365) {
                textView = currentView.findViewById(R.id.textView5);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Assign the buttons choices to the user
            LinearLayout oneDay = currentView.findViewById(R.id.day1);
            // DataPeriodListener receives the period in days for its entry.
            oneDay.setOnClickListener(new DataPeriodListener(this, 1));
            LinearLayout sevenDay = currentView.findViewById(R.id.day7);
            sevenDay.setOnClickListener(new DataPeriodListener(this, 7));
            LinearLayout thirtyDay = currentView.findViewById(R.id.day30);
            thirtyDay.setOnClickListener(new DataPeriodListener(this, 30));
            LinearLayout sixtyDay = currentView.findViewById(R.id.day60);
            sixtyDay.setOnClickListener(new DataPeriodListener(this, 60));
            LinearLayout threeHundredSixtyFiveDay = currentView.findViewById(R.id.day365);
            threeHundredSixtyFiveDay.setOnClickListener(new DataPeriodListener(this, 365));

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            // Closing theme line under the period menu.
            bottomContainer.addView(currentView);

            // Set line color
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

        } catch (Exception ignored) {
        }
    }


    // Same layout as showUsageGraphs, but the pie is built straight from the given labels and
    // values, the selection is read from MenuStats and the entries are bound to
    // StatsPeriodListener; no purchase-dependent tint is applied. buildLayout calls it with
    // technology names and seconds per network type.
    public void showStatsGraph(String[] days, Float[] values) {

        try {

            // Clear previous layouts
            bottomContainer.removeAllViews();

            // Graph layout
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            bottomContainer.addView(currentView);

            PieGraphBuilder graph = new PieGraphBuilder();

            // days and values must have the same length; they serve as slice labels and slice
            // sizes.
            GraphView graphView = graph.createGraph(this, days, values);
            LinearLayout layout = currentView.findViewById(R.id.graph);
            layout.addView(graphView);

            // Fix size of graph view
            int[] sizes = ColorDefaults.getGraphSize(context);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];

            // Get the saved menu graph selection
            int day = prefs.getInt("MenuStats", 1);

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            bottomContainer.addView(currentView);
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

            // Bottom bar
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
            // Period menu; its selection comes from MenuStats, kept separate from the Data tab's
            // MenuData.
            bottomContainer.addView(currentView);

            // Recolor menu if user chose alternate colors
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
            }

            // ##### MENU #####

            // User's selection
            if (day == 1) {
                // Only one entry is highlighted; an unexpected stored value leaves all five in the
                // layout's colours.
                textView = currentView.findViewById(R.id.textView1);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 7) {
                textView = currentView.findViewById(R.id.textView2);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 30) {
                textView = currentView.findViewById(R.id.textView3);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 60) {
                textView = currentView.findViewById(R.id.textView4);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 365) {
                textView = currentView.findViewById(R.id.textView5);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Assign the buttons choices to the user
            LinearLayout oneDay = currentView.findViewById(R.id.day1);
            // StatsPeriodListener receives the period in days for its entry.
            oneDay.setOnClickListener(new StatsPeriodListener(this, 1));
            LinearLayout sevenDay = currentView.findViewById(R.id.day7);
            sevenDay.setOnClickListener(new StatsPeriodListener(this, 7));
            LinearLayout thirtyDay = currentView.findViewById(R.id.day30);
            thirtyDay.setOnClickListener(new StatsPeriodListener(this, 30));
            LinearLayout sixtyDay = currentView.findViewById(R.id.day60);
            sixtyDay.setOnClickListener(new StatsPeriodListener(this, 60));
            LinearLayout threeHundredSixtyFiveDay = currentView.findViewById(R.id.day365);
            threeHundredSixtyFiveDay.setOnClickListener(new StatsPeriodListener(this, 365));

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            // Closing theme line under the period menu.
            bottomContainer.addView(currentView);
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }
        } catch (Exception ignored) {
        }
    }

    // Run the first start setup once and keep the network service running
    public void checkFirstStart() {
        try {
            // FirstStart defaults to true, so a fresh install enters this block.
            if (prefs.getBoolean("FirstStart", true)) {

                // The flag is written only after both calls return; if either throws, the catch
                // skips the write and the next launch attempts the setup again.
                helper.startNetworkService(context);
                helper.initFirstStart(context);

                editor.putBoolean("FirstStart", false);
                editor.commit();
            }

            // Start the network service if it is not running
            if (!helper.isServiceRunning(context, "ServiceNetwork")) {
                // Checked by service name on every call, so a service that has stopped is started
                // again; on the first launch it was already started just above.
                helper.startNetworkService(context);
            }

        } catch (Exception ignored) {
        }
    }
	/**
	 * Shows the usage graph of the selected status into the bottom container.
	 */	
	@SuppressWarnings("static-access")
	public void showStatusGraph(int clickedStatus) {
		try{
			// Cleared before anything else; when the year has no qualifying rows nothing is added
			// back, so the area stays empty.
			this.bottomContainer.removeAllViews();

			ArrayList<Integer> statusCodes = new ArrayList<Integer>();
			ArrayList<String> statusNames = new ArrayList<String>();

			// -1 reads the saved choice from StatsShowGraphStatus, default 0.
			if(clickedStatus == -1) clickedStatus = this.prefs.getInt("StatsShowGraphStatus", 0);
			// found records whether the requested status appears in the list; shownStatus starts
			// as the first nonzero code added.
			boolean found = false;
			int shownStatus = 0;	

			/* Getting array for the status bar */

			int appSpanIndex = this.helper.getCurrentDate()[0];
			// HOUR_USAGE_DB selects the hourly table of NetworkStatDatabase, read twice in this
			// method.
			NetworkStatDatabase recordSet = new NetworkStatDatabase(this.context, NetworkStatDatabase.HOUR_USAGE_DB);

			recordSet.openReadable();
			// Only the status and time columns are requested, so index 0 is the status and index 1
			// the time.
			Cursor cursor = recordSet.queryByYear(appSpanIndex, new String[]{"status,time"});

			/* Last status added, so repeated rows are skipped */
			int lastStatus = 0;

			// Builds the status bar list, statusCodes and their names in statusNames, kept at the
			// same index.
			while (cursor.moveToNext()) {

				int networkCode = cursor.getInt(0);

				// Rows with a time of 1000 or less are ignored, and a code equal to the last one
				// added is skipped. Because lastStatus starts at 0, leading rows with status 0
				// never enter the list, and only a repeat of the code added just before is
				// dropped: codes 13, 13, 3, 13 give the list 13, 3, 13.
				if(lastStatus != networkCode && cursor.getInt(1) > 1000){

					// Tested before clickedStatus is replaced below. A request of 0 is replaced by
					// the first nonzero code, which is also shownStatus, so both paths end on the
					// same status.
					if(clickedStatus == networkCode) found = true;

					if(shownStatus == 0 && networkCode != 0) shownStatus = networkCode;
					if(clickedStatus == 0 && networkCode != 0) clickedStatus = networkCode;

					// Codes and names are appended together, so index b of both lists refers to
					// the same menu entry.
					statusCodes.add(networkCode);
					statusNames.add(new NetworkTypeNames().getName(networkCode));

					lastStatus = networkCode;

				}

			}			

			// The database is closed between the passes and reopened for the second one.
			cursor.close();
			recordSet.close();

			/* Dynamically getting status from here */

			if(found) shownStatus = clickedStatus;

			/* GETTING THE STATUS BAR DATA */

			if(statusCodes.size() > 0){

				// Arrays keep the list order, so codes[b] is the code whose name is names[b].
				Integer[] codes = statusCodes.toArray(new Integer[statusCodes.size()]);
				String[] names = statusNames.toArray(new String[statusNames.size()]);

				/* Loading the Graph Layout */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
				// Graph holder first; the theme lines and status menu follow in bottomContainer.
				this.bottomContainer.addView(this.currentView);

				/* Result Lines */

				long[] statusTime = new long[12];
				// Sums per month over every status, used as the denominator of the
				// percentage.
				long[] totalTime = new long[12];
				// Percentage of each month's total that belongs to the chosen status.
				long[] statusPercent = new long[12];

				// Reopened for the second pass with the columns month, time and status, in that
				// order.
				recordSet.openReadable();
				cursor = recordSet.queryByYear(appSpanIndex, new String[]{"MM,time,status"});

				while (cursor.moveToNext()) {

					// Months 1 to 12 go to index month minus 1; any other month is left out of both
					// sums.
					int month = cursor.getInt(0);
					int networkStatus = cursor.getInt(2);

					// Only rows of the shown status add to statusTime, while every row with a
					// month from 1 to 12 adds to totalTime below.
					if(shownStatus == networkStatus){

						if(month == 1) statusTime[0] = statusTime[0] + cursor.getLong(1);
						else if(month == 2) statusTime[1] = statusTime[1] + cursor.getLong(1);
						else if(month == 3) statusTime[2] = statusTime[2] + cursor.getLong(1);
						else if(month == 4) statusTime[3] = statusTime[3] + cursor.getLong(1);
						else if(month == 5) statusTime[4] = statusTime[4] + cursor.getLong(1);
						else if(month == 6) statusTime[5] = statusTime[5] + cursor.getLong(1);
						else if(month == 7) statusTime[6] = statusTime[6] + cursor.getLong(1);
						else if(month == 8) statusTime[7] = statusTime[7] + cursor.getLong(1);
						else if(month == 9) statusTime[8] = statusTime[8] + cursor.getLong(1);
						else if(month == 10) statusTime[9] = statusTime[9] + cursor.getLong(1);
						else if(month == 11) statusTime[10] = statusTime[10] + cursor.getLong(1);
						else if(month == 12) statusTime[11] = statusTime[11] + cursor.getLong(1);

					}

					/* Totals regardless of status */

					if(month == 1) totalTime[0] = totalTime[0] + cursor.getLong(1);
					else if(month == 2) totalTime[1] = totalTime[1] + cursor.getLong(1);
					else if(month == 3) totalTime[2] = totalTime[2] + cursor.getLong(1);
					else if(month == 4) totalTime[3] = totalTime[3] + cursor.getLong(1);
					else if(month == 5) totalTime[4] = totalTime[4] + cursor.getLong(1);
					else if(month == 6) totalTime[5] = totalTime[5] + cursor.getLong(1);
					else if(month == 7) totalTime[6] = totalTime[6] + cursor.getLong(1);
					else if(month == 8) totalTime[7] = totalTime[7] + cursor.getLong(1);
					else if(month == 9) totalTime[8] = totalTime[8] + cursor.getLong(1);
					else if(month == 10) totalTime[9] = totalTime[9] + cursor.getLong(1);
					else if(month == 11) totalTime[10] = totalTime[10] + cursor.getLong(1);
					else if(month == 12) totalTime[11] = totalTime[11] + cursor.getLong(1);
				}

				cursor.close();
				recordSet.close();

				// Loops over the twelve months.
				for (int i = 0; i < 12; i++) {

					// Integer percentage, truncated: 1,800 of 7,200 gives 25 and 1,799 of 7,200
					// gives 24. A month with no recorded time stays 0 instead of dividing by zero.
					if(totalTime[i] != 0) statusPercent[i] = 100 * statusTime[i] / totalTime[i];					

				}

				// The single legend entry is the name of the shown status.
				String[]labels = new String[] {new NetworkTypeNames().getName(shownStatus)};
				long[] percentage = statusPercent;
				long[] data1 = new long[]{};
				long[] data2 = new long[]{};
				long[] data3 = new long[]{};

				// One series in percent; the three empty arrays fill the unused series slots.
				GraphView returnView = new GraphBuilder().createBarView(this.context, "%", labels, percentage, data1, data2, data3, 1);

				LinearLayout graphHolder = (LinearLayout)this.currentView.findViewById(R.id.graph);
				graphHolder.addView(returnView);

				// Same graph sizing as the other views: width at index 0, height at index 1.
				int[] sizes = ColorDefaults.getGraphSize(this.context);

				ViewGroup.LayoutParams params = graphHolder.getLayoutParams();
				params.width = sizes[0];
				params.height = sizes[1];

				/* Line Between Graph/ Status Bar */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
				else if(this.colorTheme == 3) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
				else if(this.colorTheme == 4) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
				else if(this.colorTheme == 5) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));					

				/* The Status Bar */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				else if(this.colorTheme == 3) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				else if(this.colorTheme == 4) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				else if(this.colorTheme == 5) this.currentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));					

				// Menu entries are added into viewParent of the menu layout, one per list entry,
				// in list order.
				ViewGroup statusBar = (ViewGroup)this.currentView.findViewById(R.id.viewParent);

				/* Parsing and Adding Status Bar */

				for (int b = 0; b < names.length; b++) {

					View returnRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
					statusBar.addView(returnRow);

					this.textView = (TextView)returnRow.findViewById(R.id.tv);
					this.textView.setText(names[b]);

					// The highlight compares names, so every entry whose name equals the shown
					// status's name turns white, repeated codes included.
					if(names[b].equals(new NetworkTypeNames().getName(shownStatus))){

						this.textView.setTextColor(Color.WHITE);

					}

					// GraphItemClickListener receives the code belonging to this entry.
					returnRow.setOnClickListener(new GraphItemClickListener(this, codes[b]));

				}

				/* Line Between Status Bar / Stats Area */
				this.currentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
				this.bottomContainer.addView(this.currentView);

				if(this.colorTheme == 1) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
				else if(this.colorTheme == 2) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
				else if(this.colorTheme == 3) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
				else if(this.colorTheme == 4) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
				else if(this.colorTheme == 5) this.currentView.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			}

		} catch (Exception e) {}

	}

	/**
	 * Builds the action bar menu.
	 */
	@SuppressWarnings("static-access")
	public void buildActionBar() {	

		// Any exception stops the build through the empty catch, leaving whatever part of the bar
		// had been added.
		try {

			// Cleared first so a rebuild replaces the tab bar instead of adding a second one.
			this.actionBarContainer.removeAllViews();
			this.actionBar = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.action_bar, null);
			this.actionBarContainer.addView(this.actionBar);

			// The bar background follows colorTheme; other values keep the action_bar layout's own
			// background.
			if(this.colorTheme == 1) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_green_repeat));				
			else if(this.colorTheme == 2) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			else if(this.colorTheme == 3) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
			else if(this.colorTheme == 4) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_red_repeat));
			else if(this.colorTheme == 5) this.actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_menu_orange_repeat));

			/* Home */
			ImageView ivHome = (ImageView)this.actionBar.findViewById(R.id.ivHome);
			(ivHome).setColorFilter(Color.rgb(189, 189, 189));

			/* Apps */
			ImageView ivApp = (ImageView)this.actionBar.findViewById(R.id.ivApp);
			(ivApp).setColorFilter(Color.rgb(189, 189, 189));

			/* Data */
			ImageView ivData = (ImageView)this.actionBar.findViewById(R.id.ivData);
			(ivData).setColorFilter(Color.rgb(189, 189, 189));

			/* Stats */
			ImageView ivStats = (ImageView)this.actionBar.findViewById(R.id.ivStats);
			(ivStats).setColorFilter(Color.rgb(189, 189, 189));

			/* Preferences */
			ImageView ivPref = (ImageView)this.actionBar.findViewById(R.id.ivPreferences);
			(ivPref).setColorFilter(Color.rgb(189, 189, 189));

			/* Help */
			ImageView ivHelp = (ImageView)this.actionBar.findViewById(R.id.ivHelp);
			(ivHelp).setColorFilter(Color.rgb(189, 189, 189));

			/* Hide the tabs that depend on traffic statistics */

			if(this.prefs.getBoolean("Statistic", true) == false){

				// With statistics turned off, the App, Data and Stats tabs are hidden. INVISIBLE
				// keeps their space, so the remaining icons do not move.
				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llApp);
				this.layoutContainer.setVisibility(View.INVISIBLE);

				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llData);
				this.layoutContainer.setVisibility(View.INVISIBLE);
				
				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llStats);
				this.layoutContainer.setVisibility(View.INVISIBLE);

			} else if(TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED){

				// When the platform reports UNSUPPORTED for total transmitted bytes, only App and
				// Data are hidden; the Stats tab stays visible.
				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llApp);
				this.layoutContainer.setVisibility(View.INVISIBLE);

				this.layoutContainer = (LinearLayout)this.actionBar.findViewById(R.id.llData);
				this.layoutContainer.setVisibility(View.INVISIBLE);

			}

			/* Set the tab depending on which is selected for the highlight */

			if(this.contextMenu.equals("Home")) (ivHome).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("App")) (ivApp).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Data")) (ivData).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Stats")) (ivStats).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Preferences")) (ivPref).setColorFilter(Color.WHITE);
			else if(this.contextMenu.equals("Help")) (ivHelp).setColorFilter(Color.WHITE);

			/* Add Line Below Tabs */

			this.actionBar = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.actionBarContainer.addView(this.actionBar);	

			if(this.colorTheme == 1) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.actionBar.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			/* Create the listeners for tab click */

			ivHome.setOnTouchListener(new HomeTabTouchListener(this, ivHome, ivApp, ivData, ivStats, ivHelp, ivPref));
			// Each touch listener is built with this activity, its own icon and the other five
			// icons.
			ivApp.setOnTouchListener(new AppTabTouchListener(this, ivApp, ivHome, ivData, ivStats, ivPref, ivHelp));
			ivData.setOnTouchListener(new DataTabTouchListener(this, ivData, ivHome, ivApp, ivStats, ivPref, ivHelp));
			ivStats.setOnTouchListener(new StatsTabTouchListener(this, ivStats, ivHome, ivApp, ivData, ivPref, ivHelp));
			ivPref.setOnTouchListener(new PreferencesTabTouchListener(this, ivPref, ivHome, ivApp, ivData, ivStats, ivHelp));
			ivHelp.setOnTouchListener(new HelpTabTouchListener(this, ivHelp, ivHome, ivApp, ivData, ivStats, ivPref));

		} catch (Exception e) {}
		
	}

	/**
	 * Clears the containers and shows the help texts.
	 */
	@SuppressWarnings("static-access")
	public void showHelpTexts() {

		try {

			// Both areas are cleared, so no graph or period menu from another tab stays below the
			// help text.
			this.container.removeAllViews();
			this.bottomContainer.removeAllViews();

			// Large title on the dark header grey, then a theme line, a spacer and a small text
			// row.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help3));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help4));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);				

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			// Second section built the same way: title, theme line, spacer and text.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help10));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help11));					

		} catch (Exception e) {}

	}

	/**
	 * Clears the containers and shows the statistics help texts.
	 */
	@SuppressWarnings("static-access")
	public void showStatsHelp() {

		try {

			// Both areas cleared so the help replaces any earlier tab content.
			this.container.removeAllViews();
			this.bottomContainer.removeAllViews();

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			this.container.addView(this.currentRow);				
			this.currentRow.setBackgroundColor(0xff1E1E1E);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv);
			this.textView.setText(this.getResources().getString(R.string.Help));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
			this.container.addView(this.currentRow);

			if(this.colorTheme == 1) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidGreenLight));				
			else if(this.colorTheme == 2) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidBlueDark));
			else if(this.colorTheme == 3) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidPurpleDark));
			else if(this.colorTheme == 4) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidRedDark));
			else if(this.colorTheme == 5) this.currentRow.setBackgroundColor(this.getResources().getColor(R.color.androidOrangeDark));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
			this.container.addView(this.currentRow);				

			// layout_inflater_preference rows carry a title in tv1 and a description in tv2; three
			// such rows are separated by grey lines.
			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.StatsHelp1));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.StatsHelp2));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_0, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.Help5));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.Help6));

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_0, null);
			this.container.addView(this.currentRow);

			this.currentRow = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			this.container.addView(this.currentRow);
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv1);
			this.textView.setText(this.getResources().getString(R.string.Help7));
			this.textView = (TextView)this.currentRow.findViewById(R.id.tv2);
			this.textView.setText(this.getResources().getString(R.string.Help8));

		} catch (Exception e) {}

	}
	// Builds the settings page into container in sections: general, notification, widget,
	// statistics and application. Each setting row shows its name in tv1 and the current stored
	// value in tv2, and a listener class from this package handles the tap. Rows that depend on
	// another setting are added only when that setting is on at build time, so they appear or
	// disappear only when the page is rebuilt.
	public void populateSettings() {
		try {
			// Both areas are cleared, so the page always replaces the previous tab.
			container.removeAllViews();
			bottomContainer.removeAllViews();

			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
			container.addView(currentRow);
			// Header rows use the dark grey 0xFF1E1E1E background.
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Help5));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);
			// ------------------------------------------------------------------------
			// > Preference for: English
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.SharedEnforceEnglish));

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			// EnforceEnglish defaults to false; onCreate applies it when the activity is created,
			// so a changed value affects the language from the next creation on.
			if (prefs.getBoolean("EnforceEnglish", false) == true) {
				textView.setText(getResources().getString(R.string.SharedEnforceEnglishE));
			} else {
				textView.setText(getResources().getString(R.string.SharedEnforceEnglishD));
			}
			// EnforceEnglishListener is built with the activity only.
			currentRow.setOnClickListener(new EnforceEnglishListener(this));

			// ------------------------------------------------------------------------
			// > Line
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Toggle the notification area status icon
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsNotification1));

			// > Value
			TextView tv2;
			// The value view is passed to the listener together with the activity.
			tv2 = (TextView) currentRow.findViewById(R.id.tv2);

			// UseNotifications defaults to false.
			if (prefs.getBoolean("UseNotifications", false) == true) {
				tv2.setText(getResources().getString(R.string.settingsNotificationE));
			} else {
				tv2.setText(getResources().getString(R.string.settingsNotificationD));
			}

			currentRow.setOnClickListener(new NotificationsToggleListener(this, tv2));

			// ------------------------------------------------------------------------
			// > Show text instead of icon in notification bar
			// ------------------------------------------------------------------------
			if (prefs.getBoolean("UseNotifications", false) == true) {
				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				// The text-instead-of-icon row exists only when UseNotifications was true at the
				// time the page was built.
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.TextReplaceIcon1));

				// > Value
				tv2 = (TextView) currentRow.findViewById(R.id.tv2);

				// UseTextInsteadIcon defaults to false.
				if (prefs.getBoolean("UseTextInsteadIcon", false) == true) {
					tv2.setText(getResources().getString(R.string.TextReplaceIconE));
				} else {
					tv2.setText(getResources().getString(R.string.TextReplaceIconD));
				}

				currentRow.setOnClickListener(new TextIconToggleListener(this, tv2));
			}

			// ------------------------------------------------------------------------
			// > Sound Alert
			// ------------------------------------------------------------------------
			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.LostSignalAlert));

			// > Value
			TextView tv21;
			tv21 = (TextView) currentRow.findViewById(R.id.tv2);
			// LostSignalAlert 1 and 2 have their own texts, and any other stored value shows the
			// third text.
			if (prefs.getInt("LostSignalAlert", 1) == 1) {
				tv21.setText(getResources().getString(R.string.LostSignalAlert1));
			} else if (prefs.getInt("LostSignalAlert", 1) == 2) {
				tv21.setText(getResources().getString(R.string.LostSignalAlert2));
			} else {
				tv21.setText(getResources().getString(R.string.LostSignalAlert3));
			}

			currentRow.setOnClickListener(new LostSignalAlertListener(this, tv21));

			// ------------------------------------------------------------------------
			// > Notification Ringtone
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefsNotificationRingtoneLostSignal);

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);

			// - - - - - - - - - -
			// Get previous settings
			// - - - - - - - - - -
			try {
				Uri uri;
				Ringtone ringtone;
				// A missing preference falls back to the system ringtone setting. getRingtone can
				// return null for an unusable URI; the resulting exception is caught right here,
				// so tv2 keeps its layout text and the rest of the page is still built.
				uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone"));
				ringtone = RingtoneManager.getRingtone(context, uri);
				textView.setText(ringtone.getTitle(context));

			} catch (Exception e) {

			}
			// onActivityResult stores a URI picked with request code 2 under
			// PrefsNotificationRingtoneLostSignal, the key read above.
			currentRow.setOnClickListener(new LostSignalRingtoneListener(this));

			// ------------------------------------------------------------------------
			// > Application Color
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.PrefAppColor));

			// > Value
			TextView tv22;
			tv22 = (TextView) currentRow.findViewById(R.id.tv2);

			// The default comes from helper.getDefaultAppColor. Stored values 1 to 5 show the
			// green, blue, purple, red and orange names, and any other value leaves tv2 unchanged;
			// the preference is read again for each branch tested.
			if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 1) {
				tv22.setText(getResources().getString(R.string.PrefAppColorGreen));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 2) {
				tv22.setText(getResources().getString(R.string.PrefAppColorBlue));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 3) {
				tv22.setText(getResources().getString(R.string.PrefAppColorPurple));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 4) {
				tv22.setText(getResources().getString(R.string.PrefAppColorRed));
			} else if (prefs.getInt("PrefAppColor", helper.getDefaultAppColor(context).intValue()) == 5) {
				tv22.setText(getResources().getString(R.string.PrefAppColorOrange));
			}

			currentRow.setOnClickListener(new AppColorListener(this, tv22));

			// ------------------------------------------------------------------------
			// >Notification Section End -------------------------------------------
			// ------------------------------------------------------------------------

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			// Section break: spacer, theme line, medium title, theme line and spacer; the later
			// sections open the same way.
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.TitleNotification2));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Information level
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsIU));

			// > Value
			TextView tv23;
			tv23 = (TextView) currentRow.findViewById(R.id.tv2);
			// InformationLevel 1 and 2 have texts; any other value leaves tv2 as the layout
			// defines it.
			if (prefs.getInt("InformationLevel", 1) == 1) {
				tv23.setText(getResources().getString(R.string.settingsIU1));
			} else if (prefs.getInt("InformationLevel", 1) == 2) {
				tv23.setText(getResources().getString(R.string.settingsIU2));
			}

			currentRow.setOnClickListener(new InformationLevelListener(this, tv23));

			// ------------------------------------------------------------------------
			// > Network settings
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.CurrentNetworkSettings));

			// > Value
			TextView tv24;
			tv24 = (TextView) currentRow.findViewById(R.id.tv2);
			// ShowCurrentNetworkSettings defaults to false.
			if (prefs.getBoolean("ShowCurrentNetworkSettings", false) == true) {
				tv24.setText(getResources().getString(R.string.CurrentNetworkSettingsE));
			} else {
				tv24.setText(getResources().getString(R.string.CurrentNetworkSettingsD));
			}
			currentRow.setOnClickListener(new NetworkSettingsListener(this, tv24));

			// ------------------------------------------------------------------------
			// > Mobile data status
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.ShowStatusMobileData1));

			// > Value
			TextView tv25;
			tv25 = (TextView) currentRow.findViewById(R.id.tv2);
			// ShowStatusMobileData defaults to true.
			if (prefs.getBoolean("ShowStatusMobileData", true) == true) {
				tv25.setText(getResources().getString(R.string.ShowStatusMobileDataE));
			} else {
				tv25.setText(getResources().getString(R.string.ShowStatusMobileDataD));
			}
			currentRow.setOnClickListener(new MobileDataStatusListener(this, tv25));

			// ------------------------------------------------------------------------
			// > Change the app/widget color depending on connection
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsCC));

			// > Value
			TextView tv26;
			tv26 = (TextView) currentRow.findViewById(R.id.tv2);
			// ChangeColor 1 and 2 have texts; ChangeColorListener receives no value view.
			if (prefs.getInt("ChangeColor", 1) == 1) {
				tv26.setText(getResources().getString(R.string.settingsCC1));
			} else if (prefs.getInt("ChangeColor", 1) == 2) {
				tv26.setText(getResources().getString(R.string.settingsCC2));
			}
			currentRow.setOnClickListener(new ChangeColorListener(this));

			// ------------------------------------------------------------------------
			// > Manual color
			// ------------------------------------------------------------------------

			// > Line
			if (prefs.getInt("ChangeColor", 1) == 1) {
				// With ChangeColor at 1 a manual colour row follows; at any other value neither
				// the separating line nor that row is added.
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);
			}

			if (prefs.getInt("ChangeColor", 1) == 1) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				// > Key
				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.color1));

				// > Value
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.color2));
				// ColorPickListener handles taps on the manual colour row.
				currentRow.setOnClickListener(new ColorPickListener(this));
			}

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Section: Widget
			// ------------------------------------------------------------------------

			// > Title: Widget
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.TitleNotification3));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 2
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Show widget text
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.settingsWidgetText1));

			// > Value
			TextView tv27;
			tv27 = (TextView) currentRow.findViewById(R.id.tv2);
			// WidgetText defaults to true.
			if (prefs.getBoolean("WidgetText", true) == true) {
				tv27.setText(getResources().getString(R.string.settingsWidgetTextE));
			} else {
				tv27.setText(getResources().getString(R.string.settingsWidgetTextD));
			}
			currentRow.setOnClickListener(new WidgetTextListener(this, tv27));

			// -------->
			// > Spacer
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			container.addView(currentRow);

			// -------->
			// > Line
			// <--------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Sections Statistics
			// ------------------------------------------------------------------------

			// > Title: Edit Statistics
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Statistic));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer 1
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Statistic data
			// ------------------------------------------------------------------------

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.Statistic));

			// > Value
			TextView tv28;
			tv28 = (TextView) currentRow.findViewById(R.id.tv2);
			// Statistic defaults to true; when false, the rest of the statistics section is left
			// out and buildActionBar hides the App, Data and Stats tabs.
			if (prefs.getBoolean("Statistic", true) == true) {
				tv28.setText(getResources().getString(R.string.StatisticE));
			} else {
				tv28.setText(getResources().getString(R.string.StatisticD));
			}
			// StatisticToggleListener receives tv28 for this row.
			currentRow.setOnClickListener(new StatisticToggleListener(this, tv28));

			// > Statistics settings
			if (prefs.getBoolean("Statistic", true) == true) {
				// ------------------------------------------------------------------------
				// > Multi color graph
				// ------------------------------------------------------------------------

				if (purchased == true) {

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					// The multi-colour graph, data limit and data-limit ringtone rows are built
					// only for a purchased user.
					container.addView(currentRow);

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.PrefsGraphMultiColor));

					// > Value
					TextView tv29;
					tv29 = (TextView) currentRow.findViewById(R.id.tv2);
					// PrefsGraphMultiColor defaults to false.
					if (prefs.getBoolean("PrefsGraphMultiColor", false) == true) {
						tv29.setText(getResources().getString(R.string.PrefsGraphMultiColorE));
					} else {
						tv29.setText(getResources().getString(R.string.PrefsGraphMultiColorD));
					}
					currentRow.setOnClickListener(new MultiColorGraphListener(this, tv29));

					// ------------------------------------------------------------------------
					// > Data limit
					// ------------------------------------------------------------------------

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					container.addView(currentRow);

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_limit, null);
					// The limit layout has four parts: warning type in tv2, amount in et1, unit in
					// tv3 and interval in tv4.
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.PrefLimit));

					// > Value: warning type
					TextView tv31;
					tv31 = (TextView) currentRow.findViewById(R.id.tv2);
					// DataLimitTypeListener receives tv31. PrefLimitType true, the default, shows
					// PrefLimitShow and false shows PrefLimitWarn.
					tv31.setOnClickListener(new DataLimitTypeListener(this, tv31));

					// > Type: currently visible
					if (prefs.getBoolean("PrefLimitType", true) == true) {
						tv31.setText(getResources().getString(R.string.PrefLimitShow));
					} else {
						tv31.setText(getResources().getString(R.string.PrefLimitWarn));
					}

					// > Value: limit
					EditText et1;
					et1 = (EditText) currentRow.findViewById(R.id.et1);
					// The watcher is attached before setText, so it is also notified of the
					// restored value; the limit is stored as a string, "0" when unset.
					et1.addTextChangedListener(new DataLimitValueWatcher(this, et1));
					et1.setText(prefs.getString("PrefLimitValue", "0"));

					// > Measure: units
					TextView tv111;
					tv111 = (TextView) currentRow.findViewById(R.id.tv3);
					tv111.setOnClickListener(new DataLimitUnitsListener(this, tv111));
					// PrefLimitUnits 1, 2 and 3 show MB, GB and TB; any other value leaves the
					// layout text.
					if (prefs.getInt("PrefLimitUnits", 1) == 1) {
						tv111.setText("MB ");
					} else if (prefs.getInt("PrefLimitUnits", 1) == 2) {
						tv111.setText("GB ");
					} else if (prefs.getInt("PrefLimitUnits", 1) == 3) {
						tv111.setText("TB ");
					}

					// > Length: interval
					TextView tv4;
					tv4 = (TextView) currentRow.findViewById(R.id.tv4);
					tv4.setOnClickListener(new DataLimitIntervalListener(this, tv4));
					// PrefLimitInterval 1, 2 and 3 show per month, per week and per day.
					if (prefs.getInt("PrefLimitInterval", 1) == 1) {
						tv4.setText("/ " + getResources().getString(R.string.MenuMonth));
					} else if (prefs.getInt("PrefLimitInterval", 1) == 2) {
						tv4.setText("/ " + getResources().getString(R.string.MenuWeek));
					} else if (prefs.getInt("PrefLimitInterval", 1) == 3) {
						tv4.setText("/ " + getResources().getString(R.string.MenuDay));
					}

					// > Line
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
					container.addView(currentRow);

					// ------------------------------------------------------------------------
					// > Notification Ringtone
					// ------------------------------------------------------------------------

					// > Key
					currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(R.string.PrefsNotificationRingtoneDataLimit);

					// > Value
					textView = (TextView) currentRow.findViewById(R.id.tv2);

					// - - - - - - - - - -
					// Get previous settings
					// - - - - - - - - - -
					try {
						Uri uri;
						Ringtone ringtone;
						// Same lookup as the lost-signal ringtone; onActivityResult fills this key
						// for request code 3.
						uri = Uri.parse(prefs.getString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone"));
						ringtone = RingtoneManager.getRingtone(context, uri);
						textView.setText(ringtone.getTitle(context));

					} catch (Exception e) {

					}
					currentRow.setOnClickListener(new DataLimitRingtoneListener(this));
				}

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// Refresh rate for the application list
				// ------------------------------------------------------------------------

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.Applications));

				// > Value
				TextView tv34;
				tv34 = (TextView) currentRow.findViewById(R.id.tv2);
				// PowerManagementRefreshApp defaults to 240; only 240, 120 and 60 have texts.
				if (prefs.getInt("PowerManagementRefreshApp", 240) == 240) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh240));
				} else if (prefs.getInt("PowerManagementRefreshApp", 240) == 120) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh120));
				} else if (prefs.getInt("PowerManagementRefreshApp", 240) == 60) {
					tv34.setText(getResources().getString(R.string.PowerManagementRefresh060));
				}

				currentRow.setOnClickListener(new AppRefreshListener(this, tv34));

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// Refresh rate for the traffic list
				// ------------------------------------------------------------------------

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.Traffic));

				// > Value
				TextView tv35;
				tv35 = (TextView) currentRow.findViewById(R.id.tv2);
				// PowerManagementRefreshData defaults to 10; the values with texts are 60, 30, 15,
				// 10, 5 and 1.
				if (prefs.getInt("PowerManagementRefreshData", 10) == 60) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh060));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 30) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh030));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 15) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh015));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 10) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh010));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 5) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh005));
				} else if (prefs.getInt("PowerManagementRefreshData", 10) == 1) {
					tv35.setText(getResources().getString(R.string.PowerManagementRefresh001));
				}

				currentRow.setOnClickListener(new TrafficRefreshListener(this, tv35));

				// ------------------------------------------------------------------------
				// > Reset statistics
				// ------------------------------------------------------------------------

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				// Both reset rows share the StatisticReset1 title; their descriptions and
				// listeners tell them apart.
				textView.setText(getResources().getString(R.string.StatisticReset1));
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.StatisticReset2));

				currentRow.setOnClickListener(new StatisticResetListener(this));

				// ------------------------------------------------------------------------
				// > Reset all statistics
				// ------------------------------------------------------------------------

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Key
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.StatisticReset1));
				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.StatisticReset4));

				currentRow.setOnClickListener(new StatisticResetAllListener(this));

				// -------->
				// > First day for the statistic
				// <--------
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);

				// > Holder for the +/- buttons
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_buttons, null);
				container.addView(currentRow);

				// > Get current day
				firstDay = prefs.getInt("firstDayForStatistic", 1);

				// > Texts
				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.FirstDayForStatistic1));

				// - - - - - - - - - -
				// > The keys and values
				// - - - - - - - - - -
				TextView tvday;
				tvday = (TextView) currentRow.findViewById(R.id.tv2);
				// Shows the FirstDayForStatistic2 text, a space and the day, so a stored 15 ends
				// in " 15"; firstDay was refreshed from the preference just above.
				tvday.setText(getResources().getString(R.string.FirstDayForStatistic2) + " " + Integer.toString(firstDay));

				// - - - - - - - - - -
				// > Buttons to change the preference value
				// - - - - - - - - - -
				Button buttonMinus, buttonPlus;
				buttonMinus = (Button) currentRow.findViewById(R.id.button1);
				buttonPlus = (Button) currentRow.findViewById(R.id.button2);
				// The minus and plus listeners both receive tvday.
				buttonMinus.setOnClickListener(new DayDecrementListener(this, tvday));
				buttonPlus.setOnClickListener(new DayIncrementListener(this, tvday));

				// -------->
				// > Spacer
				// <--------
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_00, null);
				container.addView(currentRow);

				// ------------------------------------------------------------------------
				// > Widget visibility
				// ------------------------------------------------------------------------

				// > Holder for the period toggles
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference_data, null);
				container.addView(currentRow);

				// > Texts + value
				TextView tv31a, tv31b, tv32a, tv32b;

				// ------------------------------------------------------------------------
				// > Day
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv1a);
				// WidgetDay defaults to true. On shows WidgetOn with both texts white; off shows
				// WidgetOff with both texts grey.
				tv31b = (TextView) currentRow.findViewById(R.id.tv1b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetDay", true) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll1;
				ll1 = (LinearLayout) currentRow.findViewById(R.id.ll1);
				// Reassigning tv31a and tv31b further down does not change the views already
				// passed to this listener.
				ll1.setOnClickListener(new WidgetDayListener(this, tv31a, tv31b));

				// ------------------------------------------------------------------------
				// > Week
				// ------------------------------------------------------------------------
				// > The one is turned on
				tv32a = (TextView) currentRow.findViewById(R.id.tv2a);
				tv32b = (TextView) currentRow.findViewById(R.id.tv2b);

				// WidgetWeek defaults to false.
				if (prefs.getBoolean("WidgetWeek", false) == true) {
					tv32a.setText(R.string.WidgetOn);
					tv32a.setTextColor(selectedTextColor);
					tv32b.setTextColor(selectedTextColor);
				} else {
					tv32a.setText(R.string.WidgetOff);
					tv32a.setTextColor(appTextColor);
					tv32b.setTextColor(appTextColor);
				}

				LinearLayout ll2;
				ll2 = (LinearLayout) currentRow.findViewById(R.id.ll2);
				ll2.setOnClickListener(new WidgetWeekListener(this, tv32a, tv32b));

				// ------------------------------------------------------------------------
				// > Month
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv3a);
				// The month row reuses the tv31 variables; WidgetMonth defaults to true.
				tv31b = (TextView) currentRow.findViewById(R.id.tv3b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetMonth", true) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll3;
				ll3 = (LinearLayout) currentRow.findViewById(R.id.ll3);
				ll3.setOnClickListener(new WidgetMonthListener(this, tv31a, tv31b));

				// ------------------------------------------------------------------------
				// > Last month
				// ------------------------------------------------------------------------
				tv31a = (TextView) currentRow.findViewById(R.id.tv4a);
				// Last month row; WidgetMonthLast defaults to false.
				tv31b = (TextView) currentRow.findViewById(R.id.tv4b);

				// > The one is turned on
				if (prefs.getBoolean("WidgetMonthLast", false) == true) {
					tv31a.setText(R.string.WidgetOn);
					tv31a.setTextColor(selectedTextColor);
					tv31b.setTextColor(selectedTextColor);
				} else {
					tv31a.setText(R.string.WidgetOff);
					tv31a.setTextColor(appTextColor);
					tv31b.setTextColor(appTextColor);
				}

				LinearLayout ll4;
				ll4 = (LinearLayout) currentRow.findViewById(R.id.ll4);
				ll4.setOnClickListener(new WidgetMonthLastListener(this, tv31a, tv31b));
			}

			// -------->
			// > Line
			// <--------

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// ------------------------------------------------------------------------
			// > Application section
			// ------------------------------------------------------------------------
			// > Title
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xFF1E1E1E);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.PrefApplication));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			container.addView(currentRow);

			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

			// > Spacer
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Upgrade to premium (only visible if purchase is not completed)
			// ------------------------------------------------------------------------
			if (purchased == false) {
				// The premium row is added only while purchased is false.
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv1);
				textView.setText(getResources().getString(R.string.SharedMenuPremium));

				textView = (TextView) currentRow.findViewById(R.id.tv2);
				textView.setText(getResources().getString(R.string.SharedUnlockPremium));
				// PremiumListener handles the upgrade tap.
				currentRow.setOnClickListener(new PremiumListener(this));

				// > Line
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
				container.addView(currentRow);
			}
			// ------------------------------------------------------------------------
			// > Feedback
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			// The feedback, rate, share, other apps and license rows are added in every case, each
			// with its own listener.
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefFeedback1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefFeedback2);
			currentRow.setOnClickListener(new FeedbackListener(this));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Rate
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefRate1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefRate2);
			currentRow.setOnClickListener(new RateListener(this));

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// ------------------------------------------------------------------------
			// > Share
			// ------------------------------------------------------------------------

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.PrefShareIt1));

			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(getResources().getString(R.string.PrefShareIt2));
			currentRow.setOnClickListener(new ShareListener(this));

			// ------------------------------------------------------------------------
			// > Other Apps
			// ------------------------------------------------------------------------
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(R.string.PrefApps1);
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(R.string.PrefApps2);
			currentRow.setOnClickListener(new OtherAppsListener(this));

			// ------------------------------------------------------------------------
			// > License agreement
			// ------------------------------------------------------------------------

			// > Line
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_0, null);
			container.addView(currentRow);

			// > Key
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_preference, null);
			container.addView(currentRow);

			textView = (TextView) currentRow.findViewById(R.id.tv1);
			textView.setText(getResources().getString(R.string.LicenseAgreementA));

			// > Value
			textView = (TextView) currentRow.findViewById(R.id.tv2);
			textView.setText(getResources().getString(R.string.LicenseAgreementB));
			currentRow.setOnClickListener(new LicenseListener(this));

		} catch (Exception e) {}
	}
	// Shows a progress dialog, then runs the loader chosen by MenuApp on a new thread and posts
	// showAppList back to the UI thread once StatsDatabase has been filled.
	public void startLoading()
	{
		try {	// Prevent crash because of dialog box
			// Show Dialog window
			setTitle(getResources().getString(R.string.MenuStatisticApp));
			// Stored in the field so onPause can cancel it if the activity leaves before loading
			// ends.
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.Wait),true);
			// Created on the UI thread, so runnables posted to it run there; showAppList touches
			// views and must not run on the worker thread.
			final Handler handler=new Handler();
			final Runnable updateUi = new Runnable() {
				public void run() 
				{  
					// Posted only at the end of the worker's run, so the list is read after the
					// loader has finished writing.
					showAppList();
					//Closing dialog window
					progressDialog.dismiss();
					progressDialog=null;	// Preventing crash because of dialog box
				} 
			};
			// 	This thread runs in the background and does not block or hinder the performance of the UI
			new Thread(new Runnable() { 
				public void run() { 
					// The worker thread fills StatsDatabase for the range in MenuApp, then queues
					// updateUi, which builds the list on the UI thread.
					int days = prefs.getInt("MenuApp", 1);
					// Only 1, 7, 30 and 60 have their own loaders; 365 or any other stored value
					// loads the whole year.
					if (days == 1) loadDayUsage();
					else if (days == 7) loadWeekUsage();
					else if (days == 30) loadPeriodUsage();
					else if (days == 60) loadRangeUsage();
					else loadYearUsage();
					handler.post(updateUi);
				} 
			}).start(); // Activating the thread	
		} catch (Exception e) { // Preventing crash
		}
	}
	
	
	// Rebuilds both containers from the rows currently in StatsDatabase. Every click handler below
	// calls it again (the range tabs through startLoading). The removeAllViews calls at the top keep each refresh from stacking a second
	// copy of the rows.
	public void showAppList()
	{
		try {

			container.removeAllViews();
			bottomContainer.removeAllViews();

			// Title row, theme line and spacer come first, above the table.
			currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.layout_inflater_text_large, null);
			container.addView(currentRow);
			currentRow.setBackgroundColor(0xff1e1e1e);
			textView = (TextView) currentRow.findViewById (R.id.tv);
			textView.setText(getResources().getString(R.string.Applications));

			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2,null);
			container.addView(currentRow);
			if (colorTheme == 1)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));

			currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout._spacer_02, null);
			container.addView(currentRow);
 
			// ok turns true on the first row and the header is built then, so an empty table gets
			// no header and instead shows the not-available message after the loop.
			boolean ok=false;
			// MenuApp only decides which period label is highlighted in the bar below; the rows
			// already reflect the period the loader used.
			int days = prefs.getInt("MenuApp", 1);	// Default
			// The local variable has the same name as its class, so the calls that follow go to
			// this instance.
			StatsDatabase StatsDatabase = new StatsDatabase(context);
			StatsDatabase.open();
			// Rows appear in whatever order fetchAll returns them.
			Cursor cursor =StatsDatabase.fetchAll();
			while (cursor.moveToNext())
			{
				if (ok == false)
				{
					ok = true;
					// Header 
					// Show additional info (IN & OUT columns) ?
					if(prefs.getBoolean("MenuAppDetail", false) == true)
					{
						// MenuAppDetail true uses the four-column layout with in and out; false
						// uses the two-column layout, whose tv2 and tv3 are left untouched.
						currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app4, null);
					}
					else	// Normal view
					{
						currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app2, null);
					}

					container.addView(currentRow);
					textView = (TextView) currentRow.findViewById (R.id.tv1);
					textView.setText(getResources().getString(R.string.Data7));
					textView.setTextColor(dataTextColor);
					if(prefs.getBoolean("MenuAppDetail", false) == true)
					{
						textView = (TextView) currentRow.findViewById (R.id.tv2);
						textView.setText(getResources().getString(R.string.Data2));
						textView.setTextColor(dataTextColor);

						textView = (TextView) currentRow.findViewById (R.id.tv3);
						textView.setText(getResources().getString(R.string.Data3));
						textView.setTextColor(dataTextColor);
					}

					textView = (TextView) currentRow.findViewById (R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// Clicking lets the user switch between the detailed and the short view
					currentRow.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							// The dialog offers three buttons: the positive one switches to the
							// detailed view and the negative one to the short view, each saving
							// MenuAppDetail and rebuilding the list; the neutral one only closes.
							new AlertDialog.Builder(LocalActivities.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(getString(R.string.LabelStatisticPerApp))
							.setMessage(getString(R.string.LabelStatisticPerAppMore))
							.setPositiveButton(getString(R.string.LabelStatisticPerApp), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									// A fresh editor from prefs is used here rather than the
									// shared editor field.
									prefs.edit().putBoolean("MenuAppDetail", true).commit();
									showAppList();	// Refresh
								}
							})
							.setNegativeButton(getString(R.string.LabelStatisticPerDate), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									prefs.edit().putBoolean("MenuAppDetail", false).commit();
									showAppList();	// Refresh
								}
							})
							.setNeutralButton(getString(R.string.Close), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) 
								{
									return;

								}
							})
							.show();
						}});


					// Thick grey line under the header.
					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.line_grey_3_5, null);
					container.addView(currentRow);
				}

				// Show additional info (IN & OUT columns) ?
				if(prefs.getBoolean("MenuAppDetail", false) == true)
				{
					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app4, null);
				}
				else	// Normal view
				{
					currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_app2, null);
				}
 
				container.addView(currentRow);
				textView = (TextView) currentRow.findViewById (R.id.tv1);

				textView.setTextColor(appTextColor);
				// Captured as final so the click handler can pass this row's column 1 value to
				// setupDetailedStatsTable, which searches by it.
				final String appname = cursor.getString(1);
				if (prefs.getBoolean("MenuAppDetail", false) == true)	// Full app name
				{
					textView.setText(cursor.getString(0));
				}
				else    // Shorten the app label
				{
					textView.setText(cursor.getString(1));

				}
				// On click display details of the application 
				textView.setOnClickListener(new OnClickListener() {    
					public void onClick(View v) 
					{	
						setupDetailedStatsTable(appname);
					}});

				if(prefs.getBoolean("MenuAppDetail", false) == true)	// If auxiliary info avaliable
				{
					textView = (TextView) currentRow.findViewById (R.id.tv2);
					textView.setTextColor(appTextColor);
					textView.setText(cursor.getString(2));

					// Tapping the in or out cell only rebuilds the list from StatsDatabase.
					textView.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							showAppList();	// Refresh
						}
					});	

					textView = (TextView) currentRow.findViewById (R.id.tv3);
					textView.setTextColor(appTextColor);
					textView.setText(cursor.getString(3));

					textView.setOnClickListener(new OnClickListener() {    
						public void onClick(View v) 
						{	
							showAppList(); // Refresh
						}
					});	
				} 

				// tv4 shows column 4 in both layouts.
				textView = (TextView) currentRow.findViewById (R.id.tv4);
				textView.setTextColor(appTextColor);
				textView.setText(cursor.getString(4));

				textView.setOnClickListener(new OnClickListener() {    
					public void onClick(View v) 
					{	
						showAppList();	// Refresh
					}
				});	
 
			}
			// The cursor and the database are closed once every row has been turned into views.
			cursor.close();
			StatsDatabase.close();
			
			// No rows: a single message stands in for the table.
			if (ok == false) {
				currentRow = LayoutInflater.from(getBaseContext()) .inflate(R.layout.dialog_text_inflater_1, null);
				container.addView(currentRow);
				textView = (TextView) currentRow.findViewById (R.id.tv);	
				textView.setTextColor(selectedTextColor);
				textView.setText(getResources().getString(R.string.StatsNotAvailable1) +"\n" + getResources().getString(R.string.StatsNotAvailable2));
			}

			
			 //////////////////////////////////////////////////////////
			 // Bottom navigation bar with days / month  
			
			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_space_5, null);
			// Bottom bar: spacer, theme line, five period entries and a closing line.
			bottomContainer.addView(currentView);

			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			bottomContainer.addView(currentView);
			if (colorTheme == 1)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			// Draw navigation bar with days
			// Showing bottom navigation bar
			currentView = LayoutInflater.from(getBaseContext()) .inflate(R.layout.bottom_bar, null);
			bottomContainer.addView (currentView);	
			// Set appropriate graphics for navigation bottom bar
			if (colorTheme == 1)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_green_repeat));
			else if (colorTheme == 2)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_blue_repeat));
			else if (colorTheme == 3)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_purple_repeat));
			else if (colorTheme == 4)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_red_repeat));
			else if (colorTheme == 5)
				currentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.bg_menu_orange_repeat));
			// For a user without purchase the 30, 60 and 365 labels are tinted first; the
			// highlight below then turns the selected one white and bold.
			if (purchased == false)
			{
				textView = (TextView)currentView.findViewById (R.id.textView3);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
				textView = (TextView)currentView.findViewById (R.id.textView4);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
				textView = (TextView)currentView.findViewById (R.id.textView5);	
				if (colorTheme == 1)
					textView.setTextColor(getResources().getColor(R.color.androidGreenLight)); 
				else if (colorTheme == 2)
					textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
				else if (colorTheme == 3)
					textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
				else if (colorTheme == 4)
					textView.setTextColor(getResources().getColor(R.color.androidRedLight)); 
				else if (colorTheme == 5)
					textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
			}
			// A stored 365 matches the loader's year fallback; any other unexpected value also
			// loads a year but highlights no entry.
			if (days == 1) {
				textView = (TextView)currentView.findViewById (R.id.textView1);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 7) {
				textView = (TextView)currentView.findViewById (R.id.textView2);	
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 30) {
				textView = (TextView)currentView.findViewById (R.id.textView3);	 
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 60) {
				textView = (TextView)currentView.findViewById (R.id.textView4);	
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else if (days == 365) {
				textView = (TextView)currentView.findViewById (R.id.textView5);	 
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}

			LinearLayout day1Layout = (LinearLayout) currentView.findViewById(R.id.day1);
			// Each period entry saves its day count under MenuApp and calls startLoading, which
			// reloads StatsDatabase and rebuilds this list.
			day1Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 1);
					editor.commit();
					startLoading();
				}
			});	
			LinearLayout day2Layout = (LinearLayout) currentView.findViewById(R.id.day7);
			day2Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 7);
					editor.commit();
					startLoading();
				}
			});	
			LinearLayout day3Layout = (LinearLayout) currentView.findViewById(R.id.day30);
			day3Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 30);
					editor.commit();
					startLoading();
				}
			});	
			LinearLayout day4Layout = (LinearLayout) currentView.findViewById(R.id.day60);
			day4Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 60);
					editor.commit();
					startLoading();
				}
			});	
			LinearLayout day5Layout = (LinearLayout) currentView.findViewById(R.id.day365);
			day5Layout.setOnClickListener(new OnClickListener() {    
				public void onClick(View v) 
				{	
					// Redraw app statistics view
					Editor editor = prefs.edit();
					editor.putInt("MenuApp", 365);
					editor.commit();
					startLoading();
				}
			});	

			currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
			bottomContainer.addView(currentView);
			if (colorTheme == 1)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			else if (colorTheme == 2)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			else if (colorTheme == 3)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			else if (colorTheme == 4)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			else if (colorTheme == 5)
				currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		} catch (Exception e) { // To prevent crash
		}
		
	}

	
	// Fill the local table with the traffic of each application in the selected date range
	public void loadDayUsage()
	{
		try { // protection against crash
			
			// Both local variables share names with their classes; after these declarations the
			// names refer to the instances.
			AppUsageDb AppUsageDb = new 	AppUsageDb(context);
			StatsDatabase StatsDatabase = new 	StatsDatabase(context);
			// d holds the year, month and day at 0, 1 and 2, which are
			// passed to queryTotals.
			int d[] = helper.getCurrentDate(); 	// Get range of dates for showing the statistics
			int year = d[0];
			int month=d[1];
			int day = d[2];
			Display display = getWindowManager().getDefaultDisplay();
			// Character limit for the short label: screen width in pixels divided by 42, so a 1080
			// pixel wide display allows 25 characters, and a longer label keeps its first 25 with
			// ".." appended.
			int MaxCharacters=  display.getWidth()/42; 	// Limit width of the column with app labels to fit screen width 
			String gdAppLabel ="";
			String gdAppLabelShort="";

			// Declare statistics variables
			float gdRXdata=0;
			float gdTXdata=0;
			float gdTotaldata=0;

			String gsRXdata="";
			String gsTXdata="";
			String gsTotaldata="";
			long guTRXdata=0;
			
			
			AppUsageDb.open();
			StatsDatabase.open();
			// Emptied before filling, so the table only ever holds the period loaded last.
			StatsDatabase.clear();
			// One row per app for the given day: column 0 is the label, 1 the received and 2 the
			// sent byte count.
			Cursor cursor = AppUsageDb.queryTotals(year, month, day);
			 
			while (cursor.moveToNext()) 
			{
				// Prepare the short app label to fit into the table insuring all values are of the same size
				gdAppLabel = cursor.getString(0);
				if (gdAppLabel.length() > MaxCharacters)
				{
					gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
				}
				else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
				{
					gdAppLabelShort = gdAppLabel;
				}

				// Read as floats; above 16,777,216 a float cannot hold every whole number, so very
				// large byte counts are stored approximately, including the long total kept for
				// sorting.
				gdRXdata = cursor.getFloat(1);
				gdTXdata = cursor.getFloat(2);
				gdTotaldata = gdRXdata + gdTXdata;
				
				// For sorting we need to have long numbers of total traffic
				guTRXdata = (long) gdTotaldata;
				
				// Show RX traffic
				if ((gdRXdata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					// Unit thresholds use strict greater-than: more than 1,073,741,824 bytes shows
					// GB with one decimal, more than 1,048,576 shows MB with one decimal, more
					// than 1,024 shows whole KB and anything else whole bytes, so exactly 1,024
					// reads "1024B".
					gsRXdata =  Float.toString( DataUsageUtils.roundFloat((gdRXdata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsRXdata = gsRXdata + "GB";
				}
				
				else if ( ( gdRXdata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsRXdata =  Float.toString( DataUsageUtils.roundFloat((gdRXdata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsRXdata = gsRXdata + "MB";
				}
				else
				{
					if ( ( gdRXdata)  > 1024	) // If more than 1 KB of data were transferred???
					{
						gsRXdata =  Long.toString((long)DataUsageUtils.roundFloat((gdRXdata)/1024f,0)  ); // Shows integer rounded KB
						gsRXdata = gsRXdata + "KB";
					}
					else
					{ // Everything is less than 1KB
						gsRXdata =  Long.toString((long) gdRXdata ); // Shows integer valuewithout decimals
						gsRXdata = gsRXdata + "B";
					}
				}
				
				// Show TX traffic
				if ((gdTXdata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					// Sent traffic uses the same thresholds as received.
					gsTXdata =  Float.toString( DataUsageUtils.roundFloat((gdTXdata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsTXdata = gsTXdata + "GB";
				}
				
				else if ( ( gdTXdata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsTXdata =  Float.toString( DataUsageUtils.roundFloat((gdTXdata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsTXdata = gsTXdata + "MB";
				}
				else
				{
					if ( ( gdTXdata)  > 1024	) // If more than 1 KB of data were transferred???
					{
						gsTXdata =  Long.toString((long)DataUsageUtils.roundFloat((gdTXdata)/1024f,0)  ); // Shows integer rounded KB
						gsTXdata = gsTXdata + "KB";
					}
					else
					{ // Everything is less than 1KB
						gsTXdata =  Long.toString((long) gdTXdata ); // Shows integer valuewithout decimals
						gsTXdata = gsTXdata + "B";
					}
				}
		
				if ((gdTotaldata) > 1024*1024*1024) // If more than 1 GB of data were transferred???
				{
					// The total uses the same thresholds as received and sent.
					gsTotaldata =  Float.toString( DataUsageUtils.roundFloat((gdTotaldata)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
					gsTotaldata = gsTotaldata + "GB";
				}
				
				else if ( ( gdTotaldata) > 1024*1024	) // If more than 1 MB of data were transferred???
				{
					gsTotaldata =  Float.toString( DataUsageUtils.roundFloat((gdTotaldata)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
					gsTotaldata = gsTotaldata + "MB";
				}
				else
				{
					if ( ( gdTotaldata)  > 1024	) // If more than 1 KB of data wz transferred???
					{
						gsTotaldata =  Long.toString((long)DataUsageUtils.roundFloat((gdTotaldata)/1024f,0)  ); // Shows integer rounded KB
						gsTotaldata = gsTotaldata + "KB";
					}
					else
					{ // Everything is less than 1KB
						gsTotaldata =  Long.toString((long) gdTotaldata ); // Shows integer valuw without decimals
						gsTotaldata = gsTotaldata + "B";
					}
				}
				
                // Write in local db 
		        StatsDatabase.addEntry(gdAppLabelShort, gdAppLabel, gsRXdata, gsTXdata, gsTotaldata, guTRXdata);
			}
			// The cursor and both databases are closed once every app row has been written.
			cursor.close();
			StatsDatabase.close();

			AppUsageDb.close();

		} catch (Exception e) { // To prevent crash
		}


	}
	
	
	
	
	// Fill the local table with the traffic of each application, summed per package
	public void loadWeekUsage()
	{
		try { // protection against crash
			firstDay = prefs.getInt("firstDayForStatistic", 1);	// Read configured first day for monthly statistics (by default this is 1)

			AppUsageDb AppUsageDb = new 	AppUsageDb(context);
			StatsDatabase StatsDatabase = new 	StatsDatabase(context);
			// Here d[2] is the current day and d[6] the week of the year.
			int d[] = helper.getCurrentDate(); 	// Get range of dates for showing the statistics
			int year = d[0];
			int currentDay = d[2];
			// Week of the year from getCurrentDate index 6.
			int week=d[6];
			// First stays true until the first row starts the first package group.
			boolean First  = true;

			Display display = getWindowManager().getDefaultDisplay();
			int MaxCharacters=  display.getWidth()/42; 	// Limit width of the column with app labels to fit screen width 
			String gdAppLabel ="";
			String gdAppLabelShort="";

			long guTRXdata=0;

			// Variables for keeping sum before being written to DB
			float gdRXdatasum=0;
			float gdTXdatasum=0;
			float gdTotaldatasum=0;

			String gsRXdatasum="";
			String gsTXdatasum="";
			String gsTotaldatasum="";
			String spkgName="";
			
			AppUsageDb.open();
			StatsDatabase.open();
			StatsDatabase.clear();
			Cursor cursor;
			// When today has reached firstDay the query takes the week and firstDay; otherwise
			// queryRange is used with the week alone.
			if (currentDay>=firstDay)
				 cursor = AppUsageDb.queryFromDay(year, week, firstDay);
			else 
				cursor = AppUsageDb.queryRange(year, week);
			
			while (cursor.moveToNext()) 
			{
				// Rows must arrive grouped by package in column 3 to give one entry per app: a
				// change of package writes the finished group and starts a new one, the very first
				// row only starts a group, and a repeat adds to the sums. Example: rows (A, 100,
				// 50), (A, 20, 0), (B, 5, 5) write A as 120B received, 50B sent, 170B total when B
				// arrives, and B after the loop.
				if (spkgName.equals(cursor.getString(3)) == false &&  First == false )
				{
					//WriteApp				   
					gdTotaldatasum= gdRXdatasum+gdTXdatasum;
					// For sorting we need to have long numbers of total traffic
					guTRXdata = (long) gdTotaldatasum;

					// Show RX traffic
					if ((gdRXdatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						// Same unit thresholds as loadDayUsage.
						gsRXdatasum =  Float.toString( DataUsageUtils.roundFloat((gdRXdatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsRXdatasum = gsRXdatasum + "GB";
					}

					else if ( ( gdRXdatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsRXdatasum =  Float.toString( DataUsageUtils.roundFloat((gdRXdatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsRXdatasum = gsRXdatasum + "MB";
					}
					else
					{
						if ( ( gdRXdatasum)  > 1024	) // If more than 1 KB of data wa transferred???
						{
							gsRXdatasum =  Long.toString((long)DataUsageUtils.roundFloat((gdRXdatasum)/1024f,0)  ); // Shows integer rounded KB
							gsRXdatasum = gsRXdatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsRXdatasum =  Long.toString((long) gdRXdatasum ); // Shows integer value without decimals
							gsRXdatasum = gsRXdatasum + "B";
						}
					}

					// Show TX traffic
					if ((gdTXdatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						gsTXdatasum =  Float.toString( DataUsageUtils.roundFloat((gdTXdatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsTXdatasum = gsTXdatasum + "GB";
					}

					else if ( ( gdTXdatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsTXdatasum =  Float.toString( DataUsageUtils.roundFloat((gdTXdatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsTXdatasum = gsTXdatasum + "MB";
					}
					else
					{
						if ( ( gdTXdatasum)  > 1024	) // If more than 1 KB of data wa transferred???
						{
							gsTXdatasum =  Long.toString((long)DataUsageUtils.roundFloat((gdTXdatasum)/1024f,0)  ); // Shows integer rounded KB
							gsTXdatasum = gsTXdatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsTXdatasum =  Long.toString((long) gdTXdatasum ); // Shows integer valuw without decimals
							gsTXdatasum = gsTXdatasum + "B";
						}
					}

					if ((gdTotaldatasum) > 1024*1024*1024) // If more than 1 GB of data were transferred???
					{
						gsTotaldatasum =  Float.toString( DataUsageUtils.roundFloat((gdTotaldatasum)/1024.0f/1024.0f/1024.0f,1  )); // Shows GB's	with 1 digit afte rthe periods
						gsTotaldatasum = gsTotaldatasum + "GB";
					}

					else if ( ( gdTotaldatasum) > 1024*1024	) // If more than 1 MB of data were transferred???
					{
						gsTotaldatasum =  Float.toString( DataUsageUtils.roundFloat((gdTotaldatasum)/1024.0f/1024.0f,1  )); // Shows MB's	with 1 digit afte rthe periods
						gsTotaldatasum = gsTotaldatasum + "MB";
					}
					else
					{
						if ( ( gdTotaldatasum)  > 1024	) // If more than 1 KB of data wz transferred???
						{
							gsTotaldatasum =  Long.toString((long)DataUsageUtils.roundFloat((gdTotaldatasum)/1024f,0)  ); // Shows integer rounded KB
							gsTotaldatasum = gsTotaldatasum + "KB";
						}
						else
						{ // Everything is less than 1KB
							gsTotaldatasum =  Long.toString((long) gdTotaldatasum ); // Shows integer valuw without decimals
							gsTotaldatasum = gsTotaldatasum + "B";
						}
					}

					// The labels written are still those of the group being closed; the new
					// package's label is read only after this write.
					StatsDatabase.addEntry(gdAppLabelShort, gdAppLabel, gsRXdatasum, gsTXdatasum, gsTotaldatasum, guTRXdata);

					spkgName=cursor.getString(3);	// Get app package name

					// Prepare the short app label to fit into the table insuring all values are of the same size
					gdAppLabel = cursor.getString(0);
					if (gdAppLabel.length() > MaxCharacters)
					{
						gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
					}
					else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
					{
						gdAppLabelShort = gdAppLabel;
					}


					// The new group starts from this row's values instead of adding to the old
					// sums.
					gdRXdatasum=cursor.getLong(1);
					gdTXdatasum=cursor.getLong(2);

				}
				else
					if (spkgName.equals(cursor.getString(3)) == false &&  First == true)
					{
						spkgName=cursor.getString(3);
						// Prepare the short app label to fit into the table insuring all values are of the same size
						gdAppLabel = cursor.getString(0);
						if (gdAppLabel.length() > MaxCharacters)
						{
							gdAppLabelShort = new StringBuilder(String.valueOf(gdAppLabel.substring(0, MaxCharacters))).append("..").toString();
						}
						else // The label fits to MaxCharacters length. Make gdAppLabelShort the same
						{
							gdAppLabelShort = gdAppLabel;
						}

						gdRXdatasum=cursor.getLong(1);
						gdTXdatasum=cursor.getLong(2);
						// Set once and never reset, so the first-row branch cannot run again.
						First = false;
					}
					else
					{
						//Summation TX & RX between calendar days	 	    	   	       
						gdRXdatasum  += cursor.getLong(1);
						gdTXdatasum  += cursor.getLong(2);
					}	
			
			}
			// The last package is stored after the loop, as no later package change writes it.
			if (!First) StatsDatabase.addEntry(gdAppLabelShort, gdAppLabel, helper.formatBytes(gdRXdatasum), helper.formatBytes(gdTXdatasum), helper.formatBytes(gdRXdatasum + gdTXdatasum), (long) (gdRXdatasum + gdTXdatasum));
			// With an empty cursor First stays true and nothing is written, leaving the table
			// empty after the clear.
			cursor.close();
			StatsDatabase.close();
			AppUsageDb.close();

		} catch (Exception e) { // To prevent crash
		}
	

	}
	// Builds per-app totals for the current statistics month, from firstDay up to today, picking
	// one of three queries by whether today is before firstDay and whether the month is January.
	// Every branch groups rows by uid in column 3 the way loadWeekUsage groups by package, writes
	// each finished group with the long-hand unit text, and writes the last group after its loop
	// with helper.formatBytes.
	public void loadPeriodUsage() {
		try {
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущую дату
			int processingYear = 0;
			int processingMonth = 0;
			int processingDay = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];
			processingMonth = curdate[1];
			processingDay = curdate[2];

			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			// Label limit in characters: screen width over 42, as in the other loaders.
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			statsDB.clear();

			// если текущий день месяца больше, чем первый день статистики,
			// используем данные текущего месяца
			if (processingDay >= firstDay) {
				boolean isFirstRow = true;
				// Today on or after firstDay: the period is this month from firstDay on, so
				// firstDay 15 and today the 20th covers the 15th to today.
				Cursor cursor = dbh.getUsageFromDay(processingYear, processingMonth, firstDay);
				downloadedData = 0;
				uploadedData = 0;
				uid = "";
				// строки сгруппированы по uid; итог записывается при смене uid
				while (cursor.moveToNext()) {

					// A uid that reappears after a different one starts a second entry, so the
					// query has to return rows grouped by uid.
					if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
						float traffic = downloadedData + uploadedData;
						String label = "";
						// 1073741824 and 1048576 are 1024 cubed and 1024 squared, the same GB and
						// MB thresholds loadDayUsage uses.
						if (downloadedData > 1073741824) {
							label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024 / 1024, 1))
									+ "GB";
						} else {
							if (downloadedData > 1048576) {
								label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024, 1)) + "MB";
							} else {
								if (downloadedData > 1024) {
									label = Long.toString((long) DataUsageUtils.roundFloat((float) downloadedData / 1024, 0))
											+ "KB";
								} else {
									label = Long.toString((long) downloadedData) + "B";
								}
							}
						}
						String label1 = label;

						label = "";
						if (uploadedData > 1073741824) {
							label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
						} else {
							if (uploadedData > 1048576) {
								label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024, 1)) + "MB";
							} else {
								if (uploadedData > 1024) {
									label = Long.toString((long) DataUsageUtils.roundFloat((float) uploadedData / 1024, 0)) + "KB";
								} else {
									label = Long.toString((long) uploadedData) + "B";
								}
							}
						}
						String label2 = label;

						label = "";
						if (traffic > 1073741824) {
							label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
						} else {
							if (traffic > 1048576) {
								label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024, 1)) + "MB";
							} else {
								if (traffic > 1024) {
									label = Long.toString((long) DataUsageUtils.roundFloat((float) traffic / 1024, 0)) + "KB";
								} else {
									label = Long.toString((long) traffic) + "B";
								}
							}
						}
						String label3 = label;

						// Written as short name, full name, received text, sent text, total text
						// and total as long, the same argument order the other loaders use.
						statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

						uid = cursor.getString(3);
						name = cursor.getString(0);
						if (name.length() > maxValue) {
							shortName = name.substring(0, maxValue) + "..";
						} else {
							shortName = name;
						}
						downloadedData = cursor.getLong(1);
						uploadedData = cursor.getLong(2);

					} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
						uid = cursor.getString(3);
						name = cursor.getString(0);
						if (name.length() > maxValue) {
							shortName = name.substring(0, maxValue) + "..";
						} else {
							shortName = name;
						}
						downloadedData = cursor.getLong(1);
						uploadedData = cursor.getLong(2);
						isFirstRow = false;
					} else {
						downloadedData = downloadedData + cursor.getLong(1);
						uploadedData = uploadedData + cursor.getLong(2);
					}
				}

				// The last app is stored after the loop, as no later uid change writes it.
				if (!isFirstRow) statsDB.addEntry(shortName, name, helper.formatBytes(downloadedData), helper.formatBytes(uploadedData), helper.formatBytes(downloadedData + uploadedData), (long) (downloadedData + uploadedData));
				cursor.close();

			} else {

				// Первый день еще не наступил, работаем с предыдущим месяцом,
				// если он не 1(январь)
				if (processingDay < firstDay && processingMonth > 1) {
					// Первый день все еще не наступил, работаем с предыдущим
					// месяцом
					boolean isFirstRow = true;
					// Before firstDay in February to December: rows of this month and last month
					// are fetched, and the test below keeps last month only from firstDay on.
					// Example: today 10 March with firstDay 15 keeps rows from 15 February onward
					// plus every March row.
					Cursor cursor = dbh.getUsageForMonths(processingYear, processingMonth, processingMonth - 1);
					downloadedData = 0;
					uploadedData = 0;
					uid = "";
					while (cursor.moveToNext()) {

						// Column 4 is the month and column 5 the day for this query; a row failing
						// the test is skipped entirely and does not affect the grouping.
						if ((cursor.getInt(4) == processingMonth)
								|| (cursor.getInt(4) == processingMonth - 1 && cursor.getInt(5) >= firstDay)) {

							if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
								float traffic = downloadedData + uploadedData;
								String label = "";
								if (downloadedData > 1073741824) {
									label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024 / 1024,
											1)) + "GB";
								} else {
									if (downloadedData > 1048576) {
										label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024, 1))
												+ "MB";
									} else {
										if (downloadedData > 1024) {
											label = Long
													.toString((long) DataUsageUtils.roundFloat((float) downloadedData / 1024, 0))
													+ "KB";
										} else {
											label = Long.toString((long) downloadedData) + "B";
										}
									}
								}
								String label1 = label;

								label = "";
								if (uploadedData > 1073741824) {
									label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024 / 1024, 1))
											+ "GB";
								} else {
									if (uploadedData > 1048576) {
										label = Float
												.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024, 1)) + "MB";
									} else {
										if (uploadedData > 1024) {
											label = Long.toString(
													(long) DataUsageUtils.roundFloat((float) uploadedData / 1024, 0)) + "KB";
										} else {
											label = Long.toString((long) uploadedData) + "B";
										}
									}
								}
								String label2 = label;

								label = "";
								if (traffic > 1073741824) {
									label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024 / 1024, 1))
											+ "GB";
								} else {
									if (traffic > 1048576) {
										label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024, 1))
												+ "MB";
									} else {
										if (traffic > 1024) {
											label = Long
													.toString((long) DataUsageUtils.roundFloat((float) traffic / 1024, 0))
													+ "KB";
										} else {
											label = Long.toString((long) traffic) + "B";
										}
									}
								}
								String label3 = label;

								statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);
								uid = cursor.getString(3);
								name = cursor.getString(0);
								if (name.length() > maxValue) {
									shortName = name.substring(0, maxValue) + "..";
								} else {
									shortName = name;
								}
								downloadedData = cursor.getLong(1);
								uploadedData = cursor.getLong(2);
							} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
								uid = cursor.getString(3);
								name = cursor.getString(0);
								if (name.length() > maxValue) {
									shortName = name.substring(0, maxValue) + "..";
								} else {
									shortName = name;
								}
								downloadedData = cursor.getLong(1);
								uploadedData = cursor.getLong(2);
								isFirstRow = false;
							} else {
								downloadedData = downloadedData + cursor.getLong(1);
								uploadedData = uploadedData + cursor.getLong(2);
							}
						}
					}

					// The last app is stored after the loop, as no later uid change writes it.
					if (!isFirstRow) statsDB.addEntry(shortName, name, helper.formatBytes(downloadedData), helper.formatBytes(uploadedData), helper.formatBytes(downloadedData + uploadedData), (long) (downloadedData + uploadedData));
					cursor.close();
				} else {

					// Если первый день еще не наступил, он оказался январь
					if (processingDay < firstDay && processingMonth == 1) {
						// Первый день все еще не наступил, работаем с предыдущим
						// месяцом
						boolean isFirstRow = true;
						// Before firstDay in January: December of last year from firstDay on plus
						// January of this year. Example: today 5 January with firstDay 20 keeps 20
						// to 31 December and every January row.
						Cursor cursor = dbh.getUsageForPeriod(processingYear - 1, 12, processingYear, 1);
						downloadedData = 0;
						uploadedData = 0;
						uid = "";
						while (cursor.moveToNext()) {

							// Here column 4 is the year, 5 the month and 6 the day.
							if ((cursor.getInt(4) == processingYear - 1 && cursor.getInt(5) == 12
									&& cursor.getInt(6) >= firstDay)
									|| (cursor.getInt(4) == processingYear && cursor.getInt(5) == 1)) {

								if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
									float traffic = downloadedData + uploadedData;
									String label = "";
									if (downloadedData > 1073741824) {
										label = Float.toString(
												DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024 / 1024, 1))
												+ "GB";
									} else {
										if (downloadedData > 1048576) {
											label = Float.toString(
													DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024, 1)) + "MB";
										} else {
											if (downloadedData > 1024) {
												label = Long.toString(
														(long) DataUsageUtils.roundFloat((float) downloadedData / 1024, 0))
														+ "KB";
											} else {
												label = Long.toString((long) downloadedData) + "B";
											}
										}
									}
									String label1 = label;

									label = "";
									if (uploadedData > 1073741824) {
										label = Float.toString(
												DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
									} else {
										if (uploadedData > 1048576) {
											label = Float.toString(
													DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024, 1)) + "MB";
										} else {
											if (uploadedData > 1024) {
												label = Long.toString(
														(long) DataUsageUtils.roundFloat((float) uploadedData / 1024, 0)) + "KB";
											} else {
												label = Long.toString((long) uploadedData) + "B";
											}
										}
									}
									String label2 = label;

									label = "";
									if (traffic > 1073741824) {
										label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024 / 1024, 1))
												+ "GB";
									} else {
										if (traffic > 1048576) {
											label = Float
													.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024, 1)) + "MB";
										} else {
											if (traffic > 1024) {
												label = Long.toString(
														(long) DataUsageUtils.roundFloat((float) traffic / 1024, 0)) + "KB";
											} else {
												label = Long.toString((long) traffic) + "B";
											}
										}
									}
									String label3 = label;

									statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);
									uid = cursor.getString(3);
									name = cursor.getString(0);
									if (name.length() > maxValue) {
										shortName = name.substring(0, maxValue) + "..";
									} else {
										shortName = name;
									}
									downloadedData = cursor.getLong(1);
									uploadedData = cursor.getLong(2);
								} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
									uid = cursor.getString(3);
									name = cursor.getString(0);
									if (name.length() > maxValue) {
										shortName = name.substring(0, maxValue) + "..";
									} else {
										shortName = name;
									}
									downloadedData = cursor.getLong(1);
									uploadedData = cursor.getLong(2);
									isFirstRow = false;
								} else {
									downloadedData = downloadedData + cursor.getLong(1);
									uploadedData = uploadedData + cursor.getLong(2);
								}
							}
						}
						// The last app is stored after the loop, as no later uid change writes it.
						if (!isFirstRow) statsDB.addEntry(shortName, name, helper.formatBytes(downloadedData), helper.formatBytes(uploadedData), helper.formatBytes(downloadedData + uploadedData), (long) (downloadedData + uploadedData));
						cursor.close();
					}
				}
			}
			// Closed after whichever branch ran.
			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// Per-app totals for the range handed to getUsageForDays: the current year and month, firstDay
	// and today's day. Unlike loadPeriodUsage it runs a single query with no month wrap, grouping
	// rows by uid in column 3 and writing the last group after the loop.
	public void loadRangeUsage() {
		try {
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущую дату
			int processingYear = 0;
			int processingMonth = 0;
			int processingDay = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];
			processingMonth = curdate[1];
			processingDay = curdate[2];

			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			statsDB.clear();

			boolean isFirstRow = true;
			// The same call is made whether today falls before or after firstDay.
			Cursor cursor = dbh.getUsageForDays(processingYear, processingMonth, firstDay, processingDay);

			downloadedData = 0;
			uploadedData = 0;
			uid = "";
			// строки сгруппированы по uid; итог записывается при смене uid
			while (cursor.moveToNext()) {

				// Same three-way grouping as loadPeriodUsage: write on a uid change, start on the
				// first row, add otherwise.
				if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
					float traffic = downloadedData + uploadedData;
					String label = "";
					if (downloadedData > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (downloadedData > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (downloadedData > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) downloadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) downloadedData) + "B";
							}
						}
					}
					String label1 = label;

					label = "";
					if (uploadedData > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (uploadedData > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (uploadedData > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) uploadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) uploadedData) + "B";
							}
						}
					}
					String label2 = label;

					label = "";
					if (traffic > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (traffic > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024, 1)) + "MB";
						} else {
							if (traffic > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) traffic / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) traffic) + "B";
							}
						}
					}
					String label3 = label;

					statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);

				} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);
					isFirstRow = false;
				} else {
					downloadedData = downloadedData + cursor.getLong(1);
					uploadedData = uploadedData + cursor.getLong(2);
				}
			}

			// The last app is stored after the loop, as no later uid change writes it.
			if (!isFirstRow) statsDB.addEntry(shortName, name, helper.formatBytes(downloadedData), helper.formatBytes(uploadedData), helper.formatBytes(downloadedData + uploadedData), (long) (downloadedData + uploadedData));
			cursor.close();

			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// Per-app totals for the current year from getUsageForYear; firstDay is not read. Rows are
	// grouped by uid in column 3 as in the other loaders, and the last group is written after the
	// loop.
	public void loadYearUsage() {
		try {

			AppUsageDb dbh = new AppUsageDb(context);
			StatsDatabase statsDB = new StatsDatabase(context);
			// Получаем текущий год
			int processingYear = 0;

			String name = "";
			String shortName = "";
			String uid = "";

			float downloadedData = 0;
			float uploadedData = 0;

			int[] curdate = helper.getCurrentDate();
			processingYear = curdate[0];

			int widthDisplay = getWindowManager().getDefaultDisplay().getWidth();
			int maxValue = widthDisplay / 42;

			dbh.open();
			statsDB.open();
			statsDB.clear();

			boolean isFirstRow = true;
			// The whole current year, from getCurrentDate index 0.
			Cursor cursor = dbh.getUsageForYear(processingYear);

			downloadedData = 0;
			uploadedData = 0;
			uid = "";
			// строки сгруппированы по uid; итог записывается при смене uid
			while (cursor.moveToNext()) {

				if (!uid.equals(cursor.getString(3)) && !isFirstRow) {
					float traffic = downloadedData + uploadedData;
					String label = "";
					if (downloadedData > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (downloadedData > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) downloadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (downloadedData > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) downloadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) downloadedData) + "B";
							}
						}
					}
					String label1 = label;

					label = "";
					if (uploadedData > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (uploadedData > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) uploadedData / 1024 / 1024, 1)) + "MB";
						} else {
							if (uploadedData > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) uploadedData / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) uploadedData) + "B";
							}
						}
					}
					String label2 = label;

					label = "";
					if (traffic > 1073741824) {
						label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024 / 1024, 1)) + "GB";
					} else {
						if (traffic > 1048576) {
							label = Float.toString(DataUsageUtils.roundFloat((float) traffic / 1024 / 1024, 1)) + "MB";
						} else {
							if (traffic > 1024) {
								label = Long.toString((long) DataUsageUtils.roundFloat((float) traffic / 1024, 0)) + "KB";
							} else {
								label = Long.toString((long) traffic) + "B";
							}
						}
					}
					String label3 = label;

					statsDB.addEntry(shortName, name, label1, label2, label3, (long) traffic);

					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);

				} else if (!uid.equals(cursor.getString(3)) && isFirstRow) {
					uid = cursor.getString(3);
					name = cursor.getString(0);
					if (name.length() > maxValue) {
						shortName = name.substring(0, maxValue) + "..";
					} else {
						shortName = name;
					}
					downloadedData = cursor.getLong(1);
					uploadedData = cursor.getLong(2);
					isFirstRow = false;
				} else {
					downloadedData = downloadedData + cursor.getLong(1);
					uploadedData = uploadedData + cursor.getLong(2);
				}
			}
			// The last app is stored after the loop, as no later uid change writes it.
			if (!isFirstRow) statsDB.addEntry(shortName, name, helper.formatBytes(downloadedData), helper.formatBytes(uploadedData), helper.formatBytes(downloadedData + uploadedData), (long) (downloadedData + uploadedData));
			cursor.close();

			statsDB.close();
			dbh.close();
		} catch (Exception e) {
		}

	}

	// Entry point for the Data tab. The Handler is created on the UI thread so that anything
	// RefreshTask posts to it runs there, and the progress dialog goes into the field so onPause
	// can cancel it.
	public void refresh() {
		try {
			container.removeAllViews();
			bottomContainer.removeAllViews();
			progressDialog = ProgressDialog.show(context, "",
					getResources().getString(R.string.Wait), true);
			Handler handler = new Handler();
			new Thread(new RefreshTask(this, handler)).start();
		} catch (Exception e) {
		}
	}
	/*
	 * 
	 * Statistik Anzeige 
	 * 
	 */
	
	@SuppressWarnings("deprecation")
	public void buildStatsView() {
		
		// Adds to container without clearing it first, so the caller must empty it; refresh does
		// that before starting its task.
		try {
			
			firstDay = prefs.getInt("firstDayForStatistic", 1);
			// MenuData, default 1, is the period highlighted in the menus built below.
			final int menuData = prefs.getInt("MenuData", 1);

			// Header
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout.layout_inflater_text_large_with_image, null);
			container.addView(currentRow);

			// As a signed int this equals 0xFF1E1E1E, the dark grey used for the other headers.
			currentRow.setBackgroundColor(-14803426);

			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setText(getResources().getString(R.string.Traffic));
			ImageView imageView = (ImageView) currentRow.findViewById(R.id.iv);
			// dataShow picks the view: 1 pie, 2 bar graph, 3 table only. The header icon shows the
			// current choice, and TrafficHeaderClick handles taps on the header.
			if (prefs.getInt("dataShow", 1) == 1)
				imageView.setImageResource(R.drawable.menu_graph_pie);
			else if (prefs.getInt("dataShow", 1) == 2)
				imageView.setImageResource(R.drawable.menu_graph_bar);
			else if (prefs.getInt("dataShow", 1) == 3)
				imageView.setImageResource(R.drawable.menu_table);

			currentRow.setOnClickListener(new TrafficHeaderClick(this));

			// Leiste in Theme Farbe
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout.line_2, null);
			container.addView(currentRow);
			if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}
			

			// Abstand
			currentRow = LayoutInflater.from(getBaseContext())
					.inflate(R.layout._spacer_02, null);
			container.addView(currentRow);

			// Traffic is shown only when a total counter is positive; otherwise a not-available
			// message replaces the tables, though the period menu for dataShow 2 or 3 is still
			// built further down.
			if (wifiSent > 0 || wifiReceived > 0) {

				// A purchased user gets the mobile, WiFi and total rows plus per-generation and
				// per-technology rows; others get the first three rows only.
				if (purchased) {

					// Spalten Ueberschriften
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.Data1));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.Data2));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(getResources().getString(R.string.Data3));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// Gesamte Daten
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					// Mobile row: received in tv2, sent in tv3 and their sum in tv4.
					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// tv2 shows the received amount, tv3 the sent amount and tv4 their sum.
					// Only tv1 and tv4 are tinted; the middle cells keep the layout's colour.
					textView.setText(helper.formatBytes(mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(mobileSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(mobileSent + mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataWiFi));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// WiFi is derived by subtracting mobile from the totals, e.g. 10 received in
					// total with 4 of it on mobile gives 6.
					textView.setText(helper.formatBytes(wifiReceived - mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(wifiSent - mobileSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					// The sum is grouped as (wifiSent - mobileSent) + (wifiReceived -
					// mobileReceived). Example: totals of 10 and 5 with mobile 4 and 1.5 give 6 +
					// 3.5 = 9.5.
					textView.setText(helper.formatBytes(wifiSent - mobileSent
							+ wifiReceived - mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataTotal));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					// The total row shows the wifi fields unchanged, since they already include
					// mobile.
					textView.setText(helper.formatBytes(wifiReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(wifiSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(wifiSent + wifiReceived));
					textView.setTextColor(dataTextColor);

					// Abstand
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout._spacer_10, null);
					container.addView(currentRow);

					// Spalten Ueberschriften
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					// The asterisk marks the per-generation section; only tv1 and tv4 carry text
					// in these rows.
					textView.setText(getResources().getString(R.string.DataMobile) + " *");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);
					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// 2G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 2G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					// The 2G, 3G and 4G rows are shown for a purchased user even when their value
					// is zero.
					textView.setText(helper.formatBytes(g2Traffic));
					textView.setTextColor(dataTextColor);
					// 3G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 3G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(g3Traffic));
					textView.setTextColor(dataTextColor);
					// 4G
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile) + " 4G");
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(g4Traffic));
					textView.setTextColor(dataTextColor);

					// Abstand
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout._spacer_10, null);
					container.addView(currentRow);

					//Detaillierte Anzeige, falls mehr als G234 verfuegbar
					if (gprsTraffic > 0 || edgeTraffic > 0 || umtsTraffic > 0
							|| hsdpaTraffic > 0 || hsupaTraffic > 0
							|| hspaTraffic > 0 || lteTraffic > 0
							|| ehrpdTraffic > 0 || hspapTraffic > 0) {

						// The detailed header appears when any of the nine technology fields is
						// positive; otherTraffic and usageCdma are not part of the test.
						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_4, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " **");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(getResources().getString(R.string.Data4));
						textView.setTextColor(dataTextColor);

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.line_grey_3_5, null);
						container.addView(currentRow);

					}

					// GPRS
					if (gprsTraffic > 0) {

						// Each technology row uses the two-column layout and appears only when its
						// own total is positive.
						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " GPRS");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(gprsTraffic));
						textView.setTextColor(dataTextColor);
					}

					// EDGE
					if (edgeTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " EDGE");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(edgeTraffic));
						textView.setTextColor(dataTextColor);

					}

					//UMTS
					if (umtsTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " UMTS");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(umtsTraffic));
						textView.setTextColor(dataTextColor);

					}

					// HSDPA
					if (hsdpaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSDPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(hsdpaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSUPA
					if (hsupaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSUPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(hsupaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSPA
					if (hspaTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSPA");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(hspaTraffic));
						textView.setTextColor(dataTextColor);
					}

					// LTE
					if (lteTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " LTE");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(lteTraffic));
						textView.setTextColor(dataTextColor);
					}

					// EHRPD
					if (ehrpdTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " EHRPD");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(ehrpdTraffic));
						textView.setTextColor(dataTextColor);
					}

					// HSPAP
					if (hspapTraffic > 0) {

						currentRow = LayoutInflater.from(
								getBaseContext()).inflate(
								R.layout.dialog_text_inflater_2, null);
						container.addView(currentRow);

						textView = (TextView) currentRow.findViewById(R.id.tv1);
						textView.setText(getResources().getString(
								R.string.DataMobile)
								+ " HSPAP");
						textView.setTextColor(dataTextColor);
						textView = (TextView) currentRow.findViewById(R.id.tv2);
						textView = (TextView) currentRow.findViewById(R.id.tv3);
						textView = (TextView) currentRow.findViewById(R.id.tv4);
						textView.setText(helper.formatBytes(hspapTraffic));
						textView.setTextColor(dataTextColor);
					}

				} else {

					// Without purchase: the same header and three rows as the purchased branch,
					// without the per-generation sections.
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.Data1));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(getResources().getString(R.string.Data2));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(getResources().getString(R.string.Data3));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(getResources().getString(R.string.Data4));
					textView.setTextColor(dataTextColor);

					// 3.5px Leiste Grau
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(R.layout.line_grey_3_5,
							null);
					container.addView(currentRow);

					// Gesamte Daten
					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources()
							.getString(R.string.DataMobile));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatBytes(mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(mobileSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(mobileSent + mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataWiFi));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatBytes(wifiReceived - mobileReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(wifiSent - mobileSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(wifiSent - mobileSent
							+ wifiReceived - mobileReceived));
					textView.setTextColor(dataTextColor);

					currentRow = LayoutInflater.from(
							getBaseContext()).inflate(
							R.layout.dialog_text_inflater_4, null);
					container.addView(currentRow);

					textView = (TextView) currentRow.findViewById(R.id.tv1);
					textView.setText(getResources().getString(R.string.DataTotal));
					textView.setTextColor(dataTextColor);
					textView = (TextView) currentRow.findViewById(R.id.tv2);
					textView.setText(helper.formatBytes(wifiReceived));

					textView = (TextView) currentRow.findViewById(R.id.tv3);
					textView.setText(helper.formatBytes(wifiSent));

					textView = (TextView) currentRow.findViewById(R.id.tv4);
					textView.setText(helper.formatBytes(wifiSent + wifiReceived));
					textView.setTextColor(dataTextColor);

				}

				if (prefs.getInt("dataShow", 1) == 1) {

					// Mobile and WiFi-only totals are rounded to one decimal and passed in that
					// order; showUsageGraphs reads them only for a purchased user.
					float dataUsageMobile = DataUsageUtils.roundFloat(mobileSent
							+ mobileReceived, 1);
					float dataUsageWiFi = DataUsageUtils.roundFloat(wifiSent - mobileSent
							+ wifiReceived - mobileReceived, 1);

					Float[] usageInGBC = { dataUsageMobile, dataUsageWiFi };

					// showUsageGraphs supplies the pie and its own period menu, so dataShow 1 adds
					// nothing more below.
					showUsageGraphs(usageInGBC);
				}
			} else {

				// Keine Statistik verfuegbar
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.dialog_text_inflater_1, null);
				// Empty-data message, starting with a line break.
				container.addView(currentRow);

				textView = (TextView) currentRow.findViewById(R.id.tv);
				textView.setTextColor(selectedTextColor);
				textView.setText("\n" + getResources().getString(R.string.StatsNotAvailable1) + "\n"
						+ getResources().getString(R.string.StatsNotAvailable2));
			}

			/*
			 * 
			 * 
			 * Graphen
			 * 
			 */

			if (prefs.getInt("dataShow", 1) == 2) {

				// Trennlinie
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
				// Bar graph mode puts the period menu into container below the table; showGraph
				// then fills bottomContainer with the graph and its type menu.
				container.addView(currentRow);

				if (colorTheme == 1) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}

				// The params are cast to LinearLayout params after the row is added, so container
				// must be a LinearLayout; the 30 pixel top margin separates the menu from the
				// table.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
				params.setMargins(0, 30, 0, 0);
				currentRow.setLayoutParams(params);

				// Zeitraum Auswahl
				currentRow = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.bottom_bar, null);
				container.addView(currentRow);
				if (colorTheme == 1) {
					currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
				} else if (colorTheme == 2) {
					currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				} else if (colorTheme == 3) {
					currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				} else if (colorTheme == 4) {
					currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				} else if (colorTheme == 5) {
					currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
				}

				// Without purchase the 30, 60 and 365 labels are tinted before the selected one is
				// whitened.
				if (!purchased) {

					textView = (TextView) currentRow.findViewById(R.id.textView3);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentRow.findViewById(R.id.textView4);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentRow.findViewById(R.id.textView5);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
				}

				if (menuData == 1) {
					textView = (TextView) currentRow.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 7) {
					textView = (TextView) currentRow.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 30) {
					textView = (TextView) currentRow.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 60) {
					textView = (TextView) currentRow.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 365) {
					// 365 is whitened whether or not the user has purchased.
					textView = (TextView) currentRow.findViewById(R.id.textView5);
					if (purchased) {
						textView.setTextColor(selectedTextColor);
					}
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}

				// DataPeriodListener receives the day count for each entry.
				LinearLayout day_1 = (LinearLayout) currentRow.findViewById(R.id.day1);
				day_1.setOnClickListener(new DataPeriodListener(this, 1));
				LinearLayout day_7 = (LinearLayout) currentRow.findViewById(R.id.day7);
				day_7.setOnClickListener(new DataPeriodListener(this, 7));
				LinearLayout day_30 = (LinearLayout) currentRow.findViewById(R.id.day30);
				day_30.setOnClickListener(new DataPeriodListener(this, 30));
				LinearLayout day_60 = (LinearLayout) currentRow.findViewById(R.id.day60);
				day_60.setOnClickListener(new DataPeriodListener(this, 60));
				LinearLayout day_365 = (LinearLayout) currentRow.findViewById(R.id.day365);
				day_365.setOnClickListener(new DataPeriodListener(this, 365));

				// Trennlinie
				currentRow = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
				container.addView(currentRow);

				if (colorTheme == 1) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}

				// -1 makes showGraph use the saved graph type.
				showGraph(-1);

			}

			/*
			 * 
			 * 
			 * Tabellenansicht
			 * 
			 */

			else if (prefs.getInt("dataShow", 1) == 3) {

				// Trennlinie
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
				// Table mode puts the period menu into bottomContainer instead, since no graph
				// occupies it.
				bottomContainer.addView(currentView);

				if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}

				// Same cast as above, here relying on bottomContainer being a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) currentView.getLayoutParams();
				params.setMargins(0, 30, 0, 0);
				currentView.setLayoutParams(params);

				// Zeitraum Auswahl
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.bottom_bar, null);
				bottomContainer.addView(currentView);
				if (colorTheme == 1) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
				} else if (colorTheme == 2) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				} else if (colorTheme == 3) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				} else if (colorTheme == 4) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				} else if (colorTheme == 5) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
				}

				if (!purchased) {

					textView = (TextView) currentView.findViewById(R.id.textView3);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentView.findViewById(R.id.textView4);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
					textView = (TextView) currentView.findViewById(R.id.textView5);
					if (colorTheme == 1) {
						textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
					} else if (colorTheme == 2) {
						textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
					} else if (colorTheme == 3) {
						textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
					} else if (colorTheme == 4) {
						textView.setTextColor(getResources().getColor(R.color.androidRedLight));
					} else if (colorTheme == 5) {
						textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
					}
				}

				if (menuData == 1) {
					textView = (TextView) currentView.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 7) {
					textView = (TextView) currentView.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 30) {
					textView = (TextView) currentView.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 60) {
					textView = (TextView) currentView.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuData == 365) {
					textView = (TextView) currentView.findViewById(R.id.textView5);
					if (purchased) {
						textView.setTextColor(selectedTextColor);
					}
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}

				LinearLayout day_1t = (LinearLayout) currentView.findViewById(R.id.day1);
				day_1t.setOnClickListener(new DataPeriodListener(this, 1));
				LinearLayout day_7t = (LinearLayout) currentView.findViewById(R.id.day7);
				day_7t.setOnClickListener(new DataPeriodListener(this, 7));
				LinearLayout day_30t = (LinearLayout) currentView.findViewById(R.id.day30);
				day_30t.setOnClickListener(new DataPeriodListener(this, 30));
				LinearLayout day_60t = (LinearLayout) currentView.findViewById(R.id.day60);
				day_60t.setOnClickListener(new DataPeriodListener(this, 60));
				LinearLayout day_365t = (LinearLayout) currentView.findViewById(R.id.day365);
				day_365t.setOnClickListener(new DataPeriodListener(this, 365));

				// Trennlinie
				currentView = LayoutInflater.from(getBaseContext())
						.inflate(R.layout.line_2, null);
				bottomContainer.addView(currentView);

				if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}

			}

		} catch (Exception e) {
		}
		
	}
	// Handles three results: ringtone picks for request codes 2 and 3, and the purchase flow for
	// purchaseRequestCode.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 stores the lost-signal ringtone from the picker's picked-URI extra. When data
		// or the URI is null, as for a silent choice, the exception path stores the default system
		// ringtone URI instead.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			try {
				Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
				editor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
				editor.commit();
			}
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			try {
				// Request 3 does the same for the data-limit ringtone.
				Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
				editor.putString("PrefsNotificationRingtoneDataLimit", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
				editor.commit();
			}
		}

		// Purchase result: data must be present, and a cancelled or failed flow leaves the state
		// unchanged.
		if (requestCode == purchaseRequestCode && data != null) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					// Only a record whose productId is the package name counts; it is saved under
					// peim so onResume restores it, and the field is set for the current session.
					// The screen is not rebuilt here.
					if (sku.equals(getPackageName())) {
						editor.putBoolean("peim", true);
						editor.commit();
						purchased = true;
					}
				} catch (JSONException e) {
					// Purchase data that is not valid JSON leaves the state unchanged.
					return;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs first, on every creation of the activity.
		requestBackup();
		
		context = LocalActivities.this;
		// prefs and editor must exist before the locale check and before loadSettings reads the
		// saved choices.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// The locale is changed before setContentView, so layouts and strings inflated afterwards
		// use English.
		if (prefs.getBoolean("EnforceEnglish", false)) {
			Locale locale;
			locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
		// activity_default provides the three container ids that loadSettings looks up.
		setContentView(R.layout.activity_default);
		
		try {
			// Package name and version name go into label and textThree; a failed lookup leaves
			// both empty.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			label = pInfo.packageName;
			textThree = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// Builds the saved tab. onResume has not run yet, so anything built synchronously here
		// sees purchased at its initial false.
		loadSettings();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinds billing and cancels a visible progress dialog before saving state.
		unbindBillingService();
		dismissProgress();
		// The saved ContextMenu value is what loadSettings restores at the next creation; commit
		// writes it at once.
		editor.putString("ContextMenu", contextMenu).commit();
		helper.storePrefs(context);
		helper.storeState(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the purchase flag from peim on every resume, default false, then rebinds the
		// billing service that onPause unbound.
		purchased = prefs.getBoolean("peim", false);
		bindBillingService();
	}

	// Entry point for the Stats tab, also called after a colour choice; both areas are cleared and
	// a wait dialog is shown before the worker starts.
	public void reloadViews() {
		try {
			container.removeAllViews();
			bottomContainer.removeAllViews();
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.Wait), true);
			// Created here on the UI thread so work posted to it runs there.
			final Handler handler = new Handler();
			// Rebuilds the views on a background thread and posts back through the handler
			new Thread(new ReloadViewsRunnable(this, handler)).start();
		} catch (Exception ex) {
		}
	}
	// Builds the Stats tab into container: a header, a table of time per network type with signal
	// and share, an optional pie in bottomContainer, and a period menu whose position depends on
	// statShow. The rows come from networkShares and networkSignals, whose 16 slots are indexed by
	// network type code.
	public void buildLayout() {
		try {
		// Appends without clearing; reloadViews clears both areas before this runs.
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
		container.addView(currentRow);
		currentRow.setBackgroundColor(0xFF1E1E1E);
		textView = (TextView) currentRow.findViewById(R.id.tv);
		textView.setText(this.getResources().getString(R.string.Network));	
		ImageView iv = (ImageView)currentRow.findViewById(R.id.iv);
		// statShow: 1 - pie chart, 2 - bar chart, 3 - table
		if (prefs.getInt("statShow", 1) == 1) {
			iv.setImageResource(R.drawable.menu_graph_pie);
		} else if (prefs.getInt("statShow", 1) == 2) {
			iv.setImageResource(R.drawable.menu_graph_bar);
		} else if (prefs.getInt("statShow", 1) == 3) {
			iv.setImageResource(R.drawable.menu_table);
		}
		// StatsHeaderClick handles taps on the header.
		currentRow.setOnClickListener(new StatsHeaderClick(this));
		
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		container.addView(currentRow);			
		if (colorTheme == 1) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
		} else if (colorTheme == 2) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
		} else if (colorTheme == 3) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
		} else if (colorTheme == 4) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
		} else if (colorTheme == 5) {
			currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
		}
		
		currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout._spacer_02, null);
		container.addView(currentRow);
		
		firstDay = prefs.getInt("firstDayForStatistic", 1);
		
		boolean dataKnown = false;
		// MenuStats, default 1, is the period highlighted in the menu.
		int menuStats = prefs.getInt("MenuStats", 1);
		
		float shares_total = 0.0f;
		ArrayList<Float> list_shares = new ArrayList<Float>();
		ArrayList<Float> list_signals = new ArrayList<Float>();
		ArrayList<String> list_labels = new ArrayList<String>();
		ArrayList<String> list_labels1 = new ArrayList<String>();
		ArrayList<String> list_text = new ArrayList<String>();
		
		// The sum over all 16 slots is the denominator of every share; when it is 0 the
		// not-available message is shown instead of the table.
		for (int i = 0; i < 16; i++) {
			shares_total += networkShares[i]; 			
		}
		if (shares_total > 0.0f) {
			dataKnown = true;
			// A slot is listed only when its share is at least 0.1 percent. Example: with 36,000
			// seconds in all, 18,000 on LTE shows 50.0%, while 30 seconds on GPRS, about 0.083%,
			// is left out.
			if (networkShares[1] / shares_total * 100.0f >= 0.1) {	
				// labels holds the generation for tv2, labels1 the technology name for tv1 and the
				// pie, and text the rounded percentage; the five lists are appended together so
				// index i matches across all of them.
				list_labels.add("2G");
				list_labels1.add("GPRS");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[1] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[1]);
				list_signals.add(networkSignals[1]);
			}
			if (networkShares[2] / shares_total * 100.0f >= 0.1) {
				list_labels.add("2G");
				list_labels1.add("EDGE");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[2] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[2]);
				list_signals.add(networkSignals[2]);
			}
			if (networkShares[3] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("UMTS");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[3] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[3]);
				list_signals.add(networkSignals[3]);
			}
			if (networkShares[4] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("CDMA");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[4] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[4]);
				// The CDMA family, IDEN and unknown slots get 99 as signal, which the table shows
				// as N/A.
				list_signals.add(99.0f);
			}
			if (networkShares[5] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_0");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[5] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[5]);
				list_signals.add(99.0f);
			}
			if (networkShares[6] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_A");				
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[6] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[6]);
				list_signals.add(99.0f);
			}
			if (networkShares[7] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("1xRTT");				
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[7] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[7]);
				list_signals.add(99.0f);
			}
			if (networkShares[8] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSDPA");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[8] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[8]);
				list_signals.add(networkSignals[8]);
			}
			if (networkShares[9] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSUPA");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[9] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[9]);
				list_signals.add(networkSignals[9]);
			}
			if (networkShares[10] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("HSPA");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[10] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[10]);
				list_signals.add(networkSignals[10]);
			}
			if (networkShares[11] / shares_total * 100.0f >= 0.1) {
				list_labels.add("IDEN");
				list_labels1.add("IDEN");				
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[11] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[11]);
				list_signals.add(99.0f);
			}
			if (networkShares[12] / shares_total * 100.0f >= 0.1) {
				list_labels.add("CDMA");
				list_labels1.add("EVDO_B");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[12] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[12]);
				list_signals.add(99.0f);
			}
			if (networkShares[13] / shares_total * 100.0f >= 0.1) {
				list_labels.add("4G");
				list_labels1.add("LTE");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[13] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[13]);
				list_signals.add(networkSignals[13]);
			}
			if (networkShares[14] / shares_total * 100.0f >= 0.1) {
				list_labels.add("3G");
				list_labels1.add("EHRPD");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[14] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[14]);
				list_signals.add(networkSignals[14]);
			}
			if (networkShares[15] / shares_total * 100.0f >= 0.1) {
				list_labels.add("4G");
				list_labels1.add("HSPAP");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[15] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[15]);
				list_signals.add(networkSignals[15]);
			}
			// Slot 0 is listed last, after 1 to 15, under N/A.
			if (networkShares[0] / shares_total * 100.0f >= 0.1) {
				list_labels.add("N/A");
				list_labels1.add("N/A");
				list_text.add(Float.toString(DataUsageUtils.roundFloat(networkShares[0] / shares_total * 100.0f, 1))+"%");
				list_shares.add(networkShares[0]);
				list_signals.add(99.0f);
			}
			
			// Converted to arrays for the table loop and for showStatsGraph.
			Float[] shares = new Float[list_shares.size()];
			shares = list_shares.toArray(shares);
			Float[] signals = new Float[list_signals.size()];
			signals = list_signals.toArray(signals);
			
			String[] labels = new String[list_labels.size()];
			labels = list_labels.toArray(labels);
			String[] labels1 = new String[list_labels1.size()];
			labels1 = list_labels1.toArray(labels1);
			String[] text = new String[list_text.size()];
			text = list_text.toArray(text);
			
				// table header
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
		        // Five-column header matching the row cells below: technology name, generation,
		        // time, signal and share.
		        container.addView(currentRow);
		        textView = (TextView) currentRow.findViewById(R.id.tv1);
		        textView.setText(this.getResources().getString(R.string.Data5));
		        textView.setTextColor(dataTextColor);
	        	textView = (TextView) currentRow.findViewById(R.id.tv2);
	        	textView.setText(this.getResources().getString(R.string.Data1));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv3);
		        textView.setText(this.getResources().getString(R.string.Data6));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv4);
		        textView.setText(this.getResources().getString(R.string.LocalSignal));
		        textView.setTextColor(dataTextColor);
		        textView = (TextView) currentRow.findViewById(R.id.tv5);
		        textView.setText(this.getResources().getString(R.string.Portion));
		        textView.setTextColor(dataTextColor);
		        
		        currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_grey_3_5, null);
				container.addView(currentRow);
				
			for (int i = 0; i < labels.length; i++) {
				currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
		        container.addView(currentRow);
		        textView = (TextView) currentRow.findViewById(R.id.tv1);
		        textView.setText(labels1[i]);
		        textView.setTextColor(dataTextColor);
	        	textView = (TextView) currentRow.findViewById(R.id.tv2);
		        textView.setText(labels[i]);
	        	
	        	long timeLocal;
	        	String unit;
		        					        
		        // Shares are seconds written in the largest unit that applies: more than 86,400
		        // shows days and more than 3,600 hours, both through roundFloat with 0 digits,
		        // more than 60 shows whole minutes truncated, and the rest whole seconds. 7,200
		        // takes the hour branch at 2.0, 90 shows 1m, and exactly 86,400 falls to hours
		        // because the tests are strict.
		        if (shares[i] > 86400.0f) {
	            	timeLocal = (long) DataUsageUtils.roundFloat(shares[i]/86400.0f, 0);
	            	unit = "d";
		        } else if (shares[i] > 3600.0f) {
	            	timeLocal = (long) DataUsageUtils.roundFloat(shares[i]/3600.0f, 0);
	            	unit = "h";
	            } else if (shares[i] > 60.0f) {
	            	timeLocal = (long)(shares[i]/60.0f);
	            	unit = "m";
	            } else {
	            	timeLocal = (long)(shares[i]/1.0f);
	            	unit = "s";
	            }
	            textView = (TextView) currentRow.findViewById(R.id.tv3);
				textView.setText(Long.toString(timeLocal)+unit);
				
				String signalText;
				// Signals other than 99 are shown as a percentage of 31, so 15.5 gives 50.0 before
				// rounding to one decimal.
				if ( signals[i] != 99.0f ) {
   			        	signalText = Float.toString(DataUsageUtils.roundFloat(signals[i] / 31.0f * 100.0f, 1))+"%";
   			        } else {
   			        	signalText = "N/A";
   			        }
   			        textView = (TextView) currentRow.findViewById(R.id.tv4);
   			        textView.setText(signalText);
				
   			     textView = (TextView) currentRow.findViewById(R.id.tv5);
 				textView.setText(text[i]);
				textView.setTextColor(dataTextColor);
			}
			// statShow 1 adds the pie and its period menu to bottomContainer, using technology
			// names and seconds.
			if (prefs.getInt("statShow", 1) == 1) {
				showStatsGraph(labels1, shares);
			}
			
		} else {
						
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
			container.addView(currentRow);
			textView = (TextView) currentRow.findViewById(R.id.tv);
			textView.setTextColor(selectedTextColor);
			textView.setText("\n"+this.getResources().getString(R.string.StatsNotAvailable1)+"\n"+this.getResources().getString(R.string.StatsNotAvailable2));			
		}
		
		// With data and statShow 1 or 3 the period menu goes to bottomContainer, for 1 already
		// built by showStatsGraph and for 3 built here. In every other case, statShow 2 or no
		// data, it is added to container instead.
		if (prefs.getInt("statShow", 1) != 2 && dataKnown) {
				
			if (prefs.getInt("statShow", 1) == 3) {
		        
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		        bottomContainer.addView(currentView);
		        if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}
				// Cast requires bottomContainer to be a LinearLayout; 30 pixels of top margin.
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)currentView.getLayoutParams();
				llp.setMargins(0, 30, 0, 0);
				currentView.setLayoutParams(llp);
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
				bottomContainer.addView(currentView);
		        
				if (colorTheme == 1) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
				} else if (colorTheme == 2) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
				} else if (colorTheme == 3) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
				} else if (colorTheme == 4) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
				} else if (colorTheme == 5) {
					currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
				}
				
				if (menuStats == 1) {
					textView = (TextView) currentView.findViewById(R.id.textView1);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 7) {
					textView = (TextView) currentView.findViewById(R.id.textView2);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 30) {
					textView = (TextView) currentView.findViewById(R.id.textView3);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 60) {
					textView = (TextView) currentView.findViewById(R.id.textView4);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				} else if (menuStats == 365) {
					textView = (TextView) currentView.findViewById(R.id.textView5);
					textView.setTextColor(selectedTextColor);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
				}
				
				LinearLayout ll;
		        
				ll = (LinearLayout) currentView.findViewById(R.id.day1);
				// StatsPeriodListener receives the day count for each entry.
				ll.setOnClickListener(new StatsPeriodListener(this, 1));
				ll = (LinearLayout) currentView.findViewById(R.id.day7);
				ll.setOnClickListener(new StatsPeriodListener(this, 7));
				ll = (LinearLayout) currentView.findViewById(R.id.day30);
				ll.setOnClickListener(new StatsPeriodListener(this, 30));
				ll = (LinearLayout) currentView.findViewById(R.id.day60);
				ll.setOnClickListener(new StatsPeriodListener(this, 60));
				ll = (LinearLayout) currentView.findViewById(R.id.day365);
				ll.setOnClickListener(new StatsPeriodListener(this, 365));
				
				currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
		        bottomContainer.addView(currentView);
		        if (colorTheme == 1) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
				} else if (colorTheme == 2) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
				} else if (colorTheme == 3) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
				} else if (colorTheme == 4) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
				} else if (colorTheme == 5) {
					currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
				}
									
			}	
		
		} else {
			
			// Placement in container, used for statShow 2 and whenever no data is known.
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
	        container.addView(currentRow);
	        if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}

	        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)currentRow.getLayoutParams();
			llp.setMargins(0, 30, 0, 0);
			currentRow.setLayoutParams(llp);
			
			currentRow= LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
			container.addView(currentRow);
				
			if (colorTheme == 1) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
			}
			if (menuStats == 1) {
				textView = (TextView) currentRow.findViewById(R.id.textView1);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 7) {
				textView = (TextView) currentRow.findViewById(R.id.textView2);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 30) {
				textView = (TextView) currentRow.findViewById(R.id.textView3);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 60) {
				textView = (TextView) currentRow.findViewById(R.id.textView4);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			} else if (menuStats == 365) {
				textView = (TextView) currentRow.findViewById(R.id.textView5);
				textView.setTextColor(selectedTextColor);
				textView.setTypeface(Typeface.DEFAULT_BOLD);
			}
			
			LinearLayout ll;
    
			ll = (LinearLayout) currentRow.findViewById(R.id.day1);
			ll.setOnClickListener(new StatsPeriodListener(this, 1));
			ll = (LinearLayout) currentRow.findViewById(R.id.day7);
			ll.setOnClickListener(new StatsPeriodListener(this, 7));
			ll = (LinearLayout) currentRow.findViewById(R.id.day30);
			ll.setOnClickListener(new StatsPeriodListener(this, 30));
			ll = (LinearLayout) currentRow.findViewById(R.id.day60);
			ll.setOnClickListener(new StatsPeriodListener(this, 60));
			ll = (LinearLayout) currentRow.findViewById(R.id.day365);
			ll.setOnClickListener(new StatsPeriodListener(this, 365));
			
			currentRow = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
	        container.addView(currentRow);
	        if (colorTheme == 1) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
			} else if (colorTheme == 2) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
			} else if (colorTheme == 3) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
			} else if (colorTheme == 4) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
			} else if (colorTheme == 5) {
				currentRow.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
			}
			
		}
		// statShow 2 draws the status graph into bottomContainer with the saved status.
		if (prefs.getInt("statShow", 1) == 2) {
			showStatusGraph(-1);
		}
		
		} catch (Exception ex) {
		}
	}
}
