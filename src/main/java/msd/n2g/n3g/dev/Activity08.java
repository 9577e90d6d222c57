/*
 * Shows one statistics screen with three content pages (network types, traffic and per-app usage)
 * by inflating rows into three view containers: a top action bar, a middle area for titles and
 * tables, and a bottom area for graphs and the period menu. onResume rebuilds the action bar,
 * which also loads the current page name from preferences, and then starts a task on a new thread
 * behind a progress dialog. The show methods then fill the middle and bottom containers from
 * instance fields and databases. Per-app figures are first collapsed by the load methods into a
 * StatsDatabase table for one period, and showAppList renders that table. A purchase flag,
 * restored from preferences and the in-app billing service, hides the purchase icon and changes
 * which pie chart and menu colours appear. Most methods catch every exception and either log it
 * through Analytics or drop it, so a failure leaves a partly built page rather than ending the
 * activity.
 */
package msd.n2g.n3g.dev;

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
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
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
import java.util.List;
import java.util.UUID;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.chart.GraphBuilder;
import msd.n2g.n3g.dev.chart.PieChartBuilder;
import msd.n2g.n3g.dev.classes.Analytics;
import msd.n2g.n3g.dev.classes.FlavorCheck;
import msd.n2g.n3g.dev.classes.Colors;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.database.StatsDatabase;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.AppUsageDb;

import org.achartengine.GraphicalView;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all view, preference and statistic state as instance fields. The show methods share
 * contentView, cardView and textView as scratch references, so each of these is only meaningful
 * until the next inflate or lookup.
 */
@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class Activity08 extends Activity {

    // Activity
    Context context;
    // Prefix for every Analytics.logError tag in this class; each catch block appends its own
    // label, giving for example Activity08.DataShowGraphBar or Activity08.App30, so a logged error
    // names the method that failed.
    private String logTag = "Activity08";
    // Default shared preferences, assigned in onCreate. They hold the page state (ContextMenu,
    // dataShow, statShow, the Menu* period keys, firstDayForStatistic) and the purchase flag under
    // peim, and most page methods read them directly rather than caching the values.
    SharedPreferences prefs;
    // Editor on the same default preferences. Every write in this class is followed by commit, so
    // each value is written synchronously before the next step runs.
    SharedPreferences.Editor prefsEditor;
    // Scratch reference reused for every TextView lookup across all page methods; no method relies
    // on its value after inflating the next row.
    TextView textView;
    // Instance used for getCurrentDate in the app load methods and for saveState in onPause; the
    // other methods call ColorDefaults statically.
    ColorDefaults statsHelper = new ColorDefaults();
    // colorTheme picks one of five colour sets, 1 to 5, by the green, blue, purple, red and orange
    // resources each branch uses; any other value skips every theme branch and leaves the inflated
    // layout colours. Both fields are reloaded in onResume before the action bar is built.
    int colorTheme, iconColor = 0;

    // Dialog
    ProgressDialog progressDialog;

    // Layout
    View actionBarView, contentView, cardView;
    // top holds the action bar, middle the page title and tables, bottom the graph and the period
    // menu. All three are looked up once in onCreate and must be set before onResume builds any
    // page.
    ViewGroup topContainer, middleContainer, bottomContainer;
    // Name of the page to show. refreshActionBar overwrites it from the ContextMenu preference and
    // keeps the current value when that key is missing, so the Home default only survives when
    // nothing is stored.
    String currentPage = "Home";

    // package information
    String packageName = "", versionName = "";

    // ARGB text colours for the tables: colorWhite for the not-available message, colorDim for app
    // rows and colorHeader for labels and totals. firstDay is the day of the month on which a
    // statistic period starts; each page that needs it re-reads firstDayForStatistic with a
    // default of 1.
    int colorWhite = 0xffffffff, colorDim = 0xffa4a4a4, colorHeader = 0xfff2f2f2, firstDay = 0;

    // parameters
    float mobileDown = 0, mobileUp = 0, mobile2G = 0, mobile3G = 0, mobile4G = 0, mobileCdma = 0, mobileGprs = 0, mobileEdge = 0,
            mobileUmts = 0, mobileHsdpa = 0, mobileHsupa = 0, mobileHspa = 0, mobileLte = 0, mobileEhrpd = 0, mobileHspap = 0,
            totalDown = 0, totalUp = 0;
    // Time and average signal per network type, indexed by the type numbers that showNetworkPage
    // maps to labels, from 0 for unknown to 15 for HSPAP. The 16 slots cover every index that page
    // reads, and the time sum over all of them is the denominator for each share.
    float[] signalTimes = new float[16], averageSignals = new float[16];

    // in app purchase
    boolean hasPurchase = false;

    // in app billing
    private int purchaseRequestCode = 1001;
    // Random developer payload created once per activity instance and sent with every buy request.
    private String purchasePayload = UUID.randomUUID().toString();
    // Starts as a random UUID, so no real product matches it at first. restorePurchases and
    // startPurchase both replace it with the package name, and onActivityResult compares the
    // returned productId against whatever it holds at that moment.
    private String purchaseProductId = UUID.randomUUID().toString();
    // Item type sent with both getPurchases and getBuyIntent, so a restore and a purchase query
    // the same kind of product.
    private String billingItemType = "inapp";
    // Remote billing interface called directly by restorePurchases and startPurchase. While it is
    // null, both methods throw inside their try blocks and do nothing else.
    IInAppBillingService billingService;
    // One connection object is created with this activity and passed to both bindService and
    // unbindService; unbinding only works with the same instance that was bound.
    private ServiceConnection billingConnection = new BillingConnection(this);

    // Appends the period selector for one page to bottomContainer. It reads the stored period in
    // days for the page type, adds a themed separator and bar, tints the longer periods when no
    // purchase is held, highlights the stored period and attaches one listener per option. Callers
    // must add it after any graph, because the graph methods clear bottomContainer first.
    void addMenuRow(String type) {
        // Stays 0 for a type other than the three below, and 0 matches no option, so nothing is
        // highlighted.
        int days = 0;
        // Network, Traffic and Applications read MenuStats, MenuData and MenuApp respectively,
        // each defaulting to 1 day when the key is absent.
        if (type.equals("Network")) {
            days = prefs.getInt("MenuStats", 1);
        } else if (type.equals("Traffic")) {
            days = prefs.getInt("MenuData", 1);
        } else if (type.equals("Applications")) {
            days = prefs.getInt("MenuApp", 1);
        }

        // separator line
        contentView = LayoutInflater.from(context).inflate(R.layout.line_2, null);
        bottomContainer.addView(contentView);

        // Theme colour for the separator line: theme 1 uses the light green resource while themes
        // 2 to 5 use their dark variant. The view is coloured after being added, which still
        // applies because it is the same object.
        if (colorTheme == 1) {
            contentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
        } else if (colorTheme == 2) {
            contentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
        } else if (colorTheme == 3) {
            contentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
        } else if (colorTheme == 4) {
            contentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
        } else if (colorTheme == 5) {
            contentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
        }

        // bottom bar
        contentView = LayoutInflater.from(context).inflate(R.layout.bottom_bar, null);
        // contentView now refers to the bar rather than the separator, so every findViewById below
        // searches inside the bar.
        bottomContainer.addView(contentView);

        if (colorTheme == 1) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
        } else if (colorTheme == 2) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
        } else if (colorTheme == 3) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
        } else if (colorTheme == 4) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
        } else if (colorTheme == 5) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
        }

        // Without a purchase, the 30, 60 and 365 day labels (textView3 to textView5, matching the
        // listeners below) get the theme's light colour on the Traffic and Applications pages. The
        // Network page keeps the layout colours in either case.
        if (hasPurchase == false) {
            if (!type.equals("Network")) {

                textView = (TextView) contentView.findViewById(R.id.textView3);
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

                textView = (TextView) contentView.findViewById(R.id.textView4);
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

                textView = (TextView) contentView.findViewById(R.id.textView5);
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
        }

        // The highlight runs after the tinting, so the stored period's label ends bold in
        // Colors.colorSelected even if it was tinted above. Example: a MenuData of 30 on the
        // Traffic page bolds textView3, which is one of the tinted labels, and the selected colour
        // wins.
        if (days == 1) {
            textView = (TextView) contentView.findViewById(R.id.textView1);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Colors.colorSelected);
        } else if (days == 7) {
            textView = (TextView) contentView.findViewById(R.id.textView2);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Colors.colorSelected);
        } else if (days == 30) {
            textView = (TextView) contentView.findViewById(R.id.textView3);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Colors.colorSelected);
        } else if (days == 60) {
            textView = (TextView) contentView.findViewById(R.id.textView4);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Colors.colorSelected);
        } else if (days == 365) {
            textView = (TextView) contentView.findViewById(R.id.textView5);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Colors.colorSelected);
        }

        ((LinearLayout) contentView.findViewById(R.id.day1)).setOnClickListener(new DayOneClickListener(this, type));
        ((LinearLayout) contentView.findViewById(R.id.day7)).setOnClickListener(new DayWeekClickListener(this, type));
        ((LinearLayout) contentView.findViewById(R.id.day30)).setOnClickListener(new DayMonthClickListener(this, type));
        ((LinearLayout) contentView.findViewById(R.id.day60)).setOnClickListener(new DayTwoMonthClickListener(this, type));
        ((LinearLayout) contentView.findViewById(R.id.day365)).setOnClickListener(new DayYearClickListener(this, type));
    }

    // Cancels the loading dialog. Any exception, such as the field still being null because no
    // dialog was ever shown, is swallowed so that onPause can always call this.
    void dismissDialog() {
        try {
            progressDialog.cancel();
        } catch (Exception e) {
        }
    }

    // Rebuilds the top container from scratch. It loads the current page name, inflates the themed
    // action bar and a separator, gives every icon the same dim filter, removes the purchase entry
    // once bought, brightens the active page icon and attaches touch listeners. Any failure is
    // logged under the ActionBar tag and leaves whatever was added up to that point.
    void refreshActionBar() {

        try {
            // This must run before onResume dispatches on currentPage, because this is where the
            // stored page name is loaded.
            currentPage = prefs.getString("ContextMenu", currentPage);

            // clean view group
            this.topContainer.removeAllViews();

            // action bar
            this.actionBarView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.action_bar_08, null);
            this.topContainer.addView(actionBarView);

            if (colorTheme == 1) {
                actionBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 2) {
                actionBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_blue_repeat));
            } else if (colorTheme == 3) {
                actionBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
            } else if (colorTheme == 4) {
                actionBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
            } else if (colorTheme == 5) {
                actionBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
            }

            ImageView iconNetwork = (ImageView) actionBarView.findViewById(R.id.ivNetwork);
            // All six icons start with the same filter colour; only the active page icon is later
            // reset to opaque white, so calling this method again never leaves two icons bright.
            iconNetwork.setColorFilter(0xffbdbdbd);

            ImageView iconData = (ImageView) actionBarView.findViewById(R.id.ivData);
            iconData.setColorFilter(0xffbdbdbd);

            ImageView iconApp = (ImageView) actionBarView.findViewById(R.id.ivApp);
            iconApp.setColorFilter(0xffbdbdbd);

            ImageView iconShare = (ImageView) actionBarView.findViewById(R.id.ivShare);
            iconShare.setColorFilter(0xffbdbdbd);

            ImageView iconSettings = (ImageView) actionBarView.findViewById(R.id.ivSettings);
            iconSettings.setColorFilter(0xffbdbdbd);

            ImageView iconMoneybox = (ImageView) actionBarView.findViewById(R.id.ivMoneybox);
            iconMoneybox.setColorFilter(0xffbdbdbd);

            // GONE removes the purchase row from layout entirely, so the remaining icons take up
            // its space instead of leaving a gap.
            if (hasPurchase) {
                LinearLayout llMoneybox = (LinearLayout) actionBarView.findViewById(R.id.llMoneybox);
                llMoneybox.setVisibility(View.GONE);
            }

            // long dash - separator line
            actionBarView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_2, null);
            // actionBarView is reused for the separator; the icons were captured in locals above,
            // so the later highlight and listener calls still reach the action bar icons.
            this.topContainer.addView(actionBarView);

            if (colorTheme == 1) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5) {
                actionBarView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

            // set active icon
            if (currentPage.equals("Network")) {
                iconNetwork.setColorFilter(0xffffffff);
            } else if (currentPage.equals("Data")) {
                iconData.setColorFilter(0xffffffff);
            } else if (currentPage.equals("App")) {
                iconApp.setColorFilter(0xffffffff);
            } else {
                iconNetwork.setColorFilter(0xffffffff);
            }

            // The network and data listeners also receive the other page icons; the app, share,
            // settings and purchase listeners receive only the activity.
            iconNetwork.setOnTouchListener(new NetworkIconTouchListener(this, iconNetwork, iconData, iconApp));
            iconData.setOnTouchListener(new DataIconTouchListener(this, iconData, iconNetwork, iconApp));
            iconApp.setOnTouchListener(new AppIconTouchListener(this));
            iconShare.setOnTouchListener(new ShareIconTouchListener(this));
            iconSettings.setOnTouchListener(new SettingsIconTouchListener(this));
            iconMoneybox.setOnTouchListener(new MoneyboxIconTouchListener(this));

        } catch (Exception e) {
            Log.e("ActionBar", e.toString());
        }

    }

    // Binds to the in-app billing service with an explicit package set on the intent, which newer
    // Android versions require when binding to a service. BIND_AUTO_CREATE starts the service if
    // it is not running. Any failure to bind is swallowed.
    private void bindBillingService() {
        try {
            this.context.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billingConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    // Queries the owned in-app items and sets hasPurchase when one has the package name as its
    // product id, then stores the flag under peim. Example: a purchase JSON whose productId equals
    // getPackageName() sets the flag and rebuilds the action bar at once, so the purchase icon
    // disappears.
    final void restorePurchases() {
        try {

            // default
            hasPurchase = false;

            // product id = package name
            purchaseProductId = this.getPackageName();

            // The flag is cleared before the query and committed only after the loop. Any
            // exception, such as no service or a malformed JSON entry, therefore leaves
            // hasPurchase false in memory while peim keeps its previous stored value.
            Bundle ownedItems = billingService.getPurchases(3, this.getPackageName(), billingItemType, null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            // A response code of 0 is treated as success. Any other code skips the scan, and false
            // is committed.
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String purchaseData = ownedSkus.get(i).toString();
                    JSONObject jo = new JSONObject(purchaseData);
                    String apiProductId = jo.getString("productId");
                    // Each match rebuilds the action bar immediately instead of waiting for the
                    // loop to end.
                    if (apiProductId.equals(purchaseProductId)) {
                        hasPurchase = true;
                        refreshActionBar();
                    }
                }
            }

            // update preferences
            prefsEditor.putBoolean("peim", hasPurchase);
            // This is committed even when nothing matched, so a restore that finds no owned item
            // writes false over an earlier true.
            prefsEditor.commit();

        } catch (Exception e) {
        }
    }

    // Asks the billing service for a buy intent for the package-name product and launches it with
    // purchaseRequestCode; the outcome arrives in onActivityResult. Any failure, including a
    // missing service or a bundle without BUY_INTENT, is swallowed and no purchase screen appears.
    final void startPurchase() {
        try {
            // product id = package name
            purchaseProductId = this.getPackageName();

            // purchaseProductId is set before the request so that onActivityResult can match the
            // returned productId against it.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, context.getPackageName(), purchaseProductId, billingItemType, purchasePayload);

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // The three zero arguments are the fill-in intent flag mask, the flag values and the
            // extra flags of startIntentSenderForResult; none of them is used.
            startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
        } catch (Exception e) {
        }
    }

    // Called from onPause. unbindService throws when the connection is not bound, for example
    // after a failed bind, and that exception is swallowed.
    private void unbindBillingService() {
        try {
            if (billingConnection != null) {
                this.context.unbindService(billingConnection);
            }
        } catch (Exception e) {
        }
    }

    // Tells the backup manager that this app's backed-up data changed, so that a backup is
    // scheduled; onCreate calls this each time the activity is created.
    public void notifyBackupChanged() {
        BackupManager mBackupManager = new BackupManager(this);
        mBackupManager.dataChanged();
    }

    // Data page
    public void showDataBarGraph(int menuType) {
        // Replaces the bottom container with a bar chart by month for one year and a three-entry
        // type menu. Type 0 plots two series built from cursor columns 1 plus 2 and 3 plus 4, type
        // 1 stacks mobile traffic by network generation, and type 2 plots columns 3 plus 4 minus
        // columns 1 plus 2. Month values outside 1 to 12 are ignored.
        try {
            int graphType = 0;

            // from menu or from preferences
            if (menuType != -1) {
                graphType = menuType;
            } else {
                // Only -1 triggers the lookup of DataShowGraphBarType, which defaults to 0. Any
                // other value is used as it is, and one outside 0 to 2 collects nothing in the
                // loop and is drawn as a single series.
                graphType = prefs.getInt("DataShowGraphBarType", 0);
            }

            // clean view group
            this.bottomContainer.removeAllViews();

            // The graph layout goes in first and the type menu follows it below, both into the
            // freshly cleared bottom container.
            contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            this.bottomContainer.addView(contentView);

            // Twelve month slots per array, with index 0 for January. value1 and value2 hold the
            // series for types 0 and 2, and sumType1 to sumType4 hold 2G, 3G, 4G and CDMA for type
            // 1.
            long[] value1 = new long[12], value2 = new long[12], sumType1 = new long[12], sumType2 = new long[12], sumType3 = new long[12], sumType4 = new long[12];
            // Only index 0 of the date array, used as the year, is read here, so the chart covers
            // the whole of that year.
            int[] dataShowRange = ColorDefaults.getCurrentDate();
            DayUsageDb db = new DayUsageDb(context, DayUsageDb.HOURLY_STATS_STORE);
            db.open();
            // Each row gives the month in column 0, byte counts in columns 1 to 4 and a network
            // type in column 5.
            Cursor dataShowCursor = db.getYearCursor(dataShowRange[0]);

            // collect data
            while (dataShowCursor.moveToNext()) {

                // get month - from cursor
                int itemMonth = dataShowCursor.getInt(0);

                if (graphType == 0) {

                    // Month m adds to slot m minus 1. For example, a March row with 100 in column
                    // 1 and 50 in column 2 adds 150 to value1[2].
                    if (itemMonth == 1) {
                        value1[0] = value1[0] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 2) {
                        value1[1] = value1[1] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 3) {
                        value1[2] = value1[2] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 4) {
                        value1[3] = value1[3] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 5) {
                        value1[4] = value1[4] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 6) {
                        value1[5] = value1[5] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 7) {
                        value1[6] = value1[6] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 8) {
                        value1[7] = value1[7] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 9) {
                        value1[8] = value1[8] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 10) {
                        value1[9] = value1[9] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 11) {
                        value1[10] = value1[10] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    } else if (itemMonth == 12) {
                        value1[11] = value1[11] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                    }

                    if (itemMonth == 1) {
                        value2[0] = value2[0] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 2) {
                        value2[1] = value2[1] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 3) {
                        value2[2] = value2[2] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 4) {
                        value2[3] = value2[3] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 5) {
                        value2[4] = value2[4] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 6) {
                        value2[5] = value2[5] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 7) {
                        value2[6] = value2[6] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 8) {
                        value2[7] = value2[7] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 9) {
                        value2[8] = value2[8] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 10) {
                        value2[9] = value2[9] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 11) {
                        value2[10] = value2[10] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    } else if (itemMonth == 12) {
                        value2[11] = value2[11] + dataShowCursor.getLong(3) + dataShowCursor.getLong(4);
                    }
                } else if (graphType == 1) {

                    // get network type from cursor
                    int itemNetworkType = dataShowCursor.getInt(5);

                    // 2G
                    if (itemNetworkType == 1 || itemNetworkType == 2) {

                        // Types 1 and 2 count as 2G; 3, 8, 9, 10 and 14 as 3G; 13 and 15 as 4G;
                        // and 4, 5, 6, 7 and 12 as CDMA. Any other type number adds nothing to
                        // this view.
                        if (itemMonth == 1) {
                            sumType1[0] = sumType1[0] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 2) {
                            sumType1[1] = sumType1[1] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 3) {
                            sumType1[2] = sumType1[2] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 4) {
                            sumType1[3] = sumType1[3] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 5) {
                            sumType1[4] = sumType1[4] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 6) {
                            sumType1[5] = sumType1[5] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 7) {
                            sumType1[6] = sumType1[6] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 8) {
                            sumType1[7] = sumType1[7] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 9) {
                            sumType1[8] = sumType1[8] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 10) {
                            sumType1[9] = sumType1[9] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 11) {
                            sumType1[10] = sumType1[10] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 12) {
                            sumType1[11] = sumType1[11] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        }

                    } else if (itemNetworkType == 3 || itemNetworkType == 8 || itemNetworkType == 9 || itemNetworkType == 10 || itemNetworkType == 14) {

                        // 3G
                        if (itemMonth == 1) {
                            sumType2[0] = sumType2[0] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 2) {
                            sumType2[1] = sumType2[1] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 3) {
                            sumType2[2] = sumType2[2] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 4) {
                            sumType2[3] = sumType2[3] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 5) {
                            sumType2[4] = sumType2[4] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 6) {
                            sumType2[5] = sumType2[5] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 7) {
                            sumType2[6] = sumType2[6] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 8) {
                            sumType2[7] = sumType2[7] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 9) {
                            sumType2[8] = sumType2[8] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 10) {
                            sumType2[9] = sumType2[9] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 11) {
                            sumType2[10] = sumType2[10] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 12) {
                            sumType2[11] = sumType2[11] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        }
                    } else if (itemNetworkType == 13 || itemNetworkType == 15) {

                        // 4G
                        if (itemMonth == 1) {
                            sumType3[0] = sumType3[0] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 2) {
                            sumType3[1] = sumType3[1] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 3) {
                            sumType3[2] = sumType3[2] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 4) {
                            sumType3[3] = sumType3[3] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 5) {
                            sumType3[4] = sumType3[4] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 6) {
                            sumType3[5] = sumType3[5] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 7) {
                            sumType3[6] = sumType3[6] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 8) {
                            sumType3[7] = sumType3[7] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 9) {
                            sumType3[8] = sumType3[8] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 10) {
                            sumType3[9] = sumType3[9] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 11) {
                            sumType3[10] = sumType3[10] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 12) {
                            sumType3[11] = sumType3[11] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        }

                    } else if (itemNetworkType == 4 || itemNetworkType == 5 || itemNetworkType == 6 || itemNetworkType == 7 || itemNetworkType == 12) {

                        // CDMA
                        if (itemMonth == 1) {
                            sumType4[0] = sumType4[0] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 2) {
                            sumType4[1] = sumType4[1] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 3) {
                            sumType4[2] = sumType4[2] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 4) {
                            sumType4[3] = sumType4[3] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 5) {
                            sumType4[4] = sumType4[4] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 6) {
                            sumType4[5] = sumType4[5] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 7) {
                            sumType4[6] = sumType4[6] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 8) {
                            sumType4[7] = sumType4[7] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 9) {
                            sumType4[8] = sumType4[8] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 10) {
                            sumType4[9] = sumType4[9] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 11) {
                            sumType4[10] = sumType4[10] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        } else if (itemMonth == 12) {
                            sumType4[11] = sumType4[11] + dataShowCursor.getLong(1) + dataShowCursor.getLong(2);
                        }

                    }
                } else if (graphType == 2) {

                    if (itemMonth == 1) {
                        // Type 2 accumulates a signed difference per row, so a month can end
                        // negative. For example, columns 3 and 4 of 40 and 10 against columns 1
                        // and 2 of 70 and 30 add minus 50.
                        value1[0] = value1[0] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 2) {
                        value1[1] = value1[1] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 3) {
                        value1[2] = value1[2] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 4) {
                        value1[3] = value1[3] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 5) {
                        value1[4] = value1[4] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 6) {
                        value1[5] = value1[5] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 7) {
                        value1[6] = value1[6] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 8) {
                        value1[7] = value1[7] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 9) {
                        value1[8] = value1[8] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 10) {
                        value1[9] = value1[9] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 11) {
                        value1[10] = value1[10] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    } else if (itemMonth == 12) {
                        value1[11] = value1[11] + (dataShowCursor.getLong(3) + dataShowCursor.getLong(4)) - (dataShowCursor.getLong(1) + dataShowCursor.getLong(2));
                    }

                }
            }

            // Both the cursor and the database are released before any of the chart work below.
            dataShowCursor.close();
            db.close();

            // get graph data
            for (int i = 0; i < 12; i++) {

                // bytes to MB
                value1[i] = value1[i] / 1024 / 1024;

                // Long division truncates at each step: 1,500,000 bytes becomes 1464 after the
                // first division and 1 MB after the second, so a month under 1 MB plots as 0.
                // value1 is divided for every type, and value2 only for type 0, the only type that
                // charts it.
                if (graphType == 0) {
                    value2[i] = value2[i] / 1024 / 1024;
                }

            }

            // in app billing
            if (!hasPurchase) {
            }

            // process network type
            boolean hasCdma = false;
            // In the type 1 path, the four generation arrays are first converted to MB in the same
            // truncating way and then made cumulative.
            if (graphType == 1) {

                // in app billing
                if (!hasPurchase) {
                }

                // sum
                for (int i = 0; i < 12; i++) {

                    // bytes to MB
                    sumType1[i] = sumType1[i] / 1024 / 1024;
                    sumType2[i] = sumType2[i] / 1024 / 1024;
                    sumType3[i] = sumType3[i] / 1024 / 1024;
                    sumType4[i] = sumType4[i] / 1024 / 1024;
                }

                // merge network types
                for (int i = 0; i < 12; i++) {
                    // Each non-zero series adds the one below it, so the values become cumulative.
                    // With 2G at 5, 3G at 10 and 4G at 20 MB in a month, they become 5, 15 and 35.
                    // A series that is zero in a month stays zero, and any non-zero CDMA month
                    // sets hasCdma, which switches to the four-series chart.
                    if (sumType2[i] > 0) {
                        sumType2[i] = sumType2[i] + sumType1[i];
                    }
                    if (sumType3[i] > 0) {
                        sumType3[i] = sumType3[i] + sumType2[i];
                    }
                    if (sumType4[i] > 0) {
                        hasCdma = true;
                        sumType4[i] = sumType4[i] + sumType3[i];
                    }
                }
            }

            // build graph
            GraphBuilder graphBuilder = new GraphBuilder();
            // One of the branches below always assigns chart, because the final else takes every
            // case not handled before it.
            GraphicalView chart = null;

            // in app billing
            if (!hasPurchase) {
            }

            // For type 1, the cumulative arrays are passed from the top generation down, so the
            // largest values come first. The last argument counts the series in use, and the
            // unused slots get empty arrays.
            if (graphType == 0) {
                chart = graphBuilder.buildBarChart(this.context, "MB", new String[]{ColorDefaults.getTypeLabel(context, 2), ColorDefaults.getTypeLabel(context, 1)}, value2, value1, new long[]{}, new long[]{}, 2);
            } else if (graphType == 1 && !hasCdma) {
                chart = graphBuilder.buildBarChart(this.context, "MB", new String[]{"4G", "3G", "2G"}, sumType3, sumType2, sumType1, new long[]{}, 3);
            } else if (graphType == 1 && hasCdma) {
                chart = graphBuilder.buildBarChart(this.context, "MB", new String[]{"CDMA", "4G", "3G", "2G"}, sumType4, sumType3, sumType2, sumType1, 4);
            } else {
                // Type 2, and any graph type outside 0 to 2, draws one series labelled by
                // getTypeLabel for that type.
                chart = graphBuilder.buildBarChart(this.context, "MB", new String[]{ColorDefaults.getTypeLabel(context, graphType)}, value1, new long[]{}, new long[]{}, new long[]{}, 1);
            }

            LinearLayout gl = (LinearLayout) contentView.findViewById(R.id.graph);
            gl.addView(chart);

            // The container's existing layout params are edited in place with the width and height
            // from getBarGraphSize.
            int[] iGraphSize = ColorDefaults.getBarGraphSize(this.context);
            android.view.ViewGroup.LayoutParams params = gl.getLayoutParams();
            params.width = iGraphSize[0];
            params.height = iGraphSize[1];

            contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
            this.bottomContainer.addView(contentView);

            ViewGroup viewParent = (ViewGroup) contentView.findViewById(R.id.viewParent);

            // One menu entry per graph type from 0 to 2, labelled by getTypeLabel. The active type
            // is drawn white, and each entry's listener receives its index.
            for (int i = 0; i < 3; i++) {

                View menuItem = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
                viewParent.addView(menuItem);

                textView = (TextView) menuItem.findViewById(R.id.tv);
                textView.setText(ColorDefaults.getTypeLabel(context, i));
                if (graphType == i) {
                    textView.setTextColor(0xffffffff);
                }

                menuItem.setOnClickListener(new GraphMenuClickListener(this, i));
            }

        } catch (Exception e) {
            // Errors are logged rather than thrown; a failure partway through leaves the bottom
            // container partly filled.
            Analytics.logError(context, logTag + ".DataShowGraphBar", e.toString());
        }
    }

    // Draws the traffic pie in the bottom container. Without a purchase, the values passed in are
    // ignored and replaced by a WiFi slice plus one slice per mobile generation, taken from the
    // traffic fields. With a purchase, the two values passed in are drawn as Mobile and WiFi.
    public void showDataPieGraph(Float[] values) {
        try {

            // clean view group
            this.bottomContainer.removeAllViews();

            contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            this.bottomContainer.addView(contentView);

            GraphicalView chart;
            PieChartBuilder pieChartBuilder = new PieChartBuilder();

            // in app billing
            if (!hasPurchase) {

                ArrayList<Float> listValues = new ArrayList<Float>();
                ArrayList<String> listLabels = new ArrayList<String>();

                boolean hasStats = false;

                // network type: WiFi
                if (totalDown + totalUp > 0) {
                    // WiFi is derived as total traffic minus mobile traffic; totals of 900 with
                    // mobile traffic of 300 give a WiFi slice of 600. This slice is added whenever
                    // the total is positive, even if the difference is zero.
                    listValues.add(Float.valueOf(totalDown + totalUp - (mobileUp + mobileDown)));
                    listLabels.add(" WiFi (" + ColorDefaults.formatSize((totalDown + totalUp - (mobileUp + mobileDown))) + ") ");
                    hasStats = true;
                }

                // network type: 2G
                if (mobile2G > 0) {
                    listValues.add(Float.valueOf(mobile2G));
                    listLabels.add(" 2G (" + ColorDefaults.formatSize(mobile2G) + ") ");
                    hasStats = true;
                }

                // network type: 3G
                if (mobile3G > 0) {
                    listValues.add(Float.valueOf(mobile3G));
                    listLabels.add(" 3G (" + ColorDefaults.formatSize(mobile3G) + ") ");
                    hasStats = true;
                }

                // network type: 4G
                if (mobile4G > 0) {
                    listValues.add(Float.valueOf(mobile4G));
                    listLabels.add(" 4G (" + ColorDefaults.formatSize(mobile4G) + ") ");
                    hasStats = true;
                }

                // network type: CDMA
                if (mobileCdma > 0) {
                    listValues.add(Float.valueOf(mobileCdma));
                    listLabels.add(" CDMA (" + ColorDefaults.formatSize(mobileCdma) + ") ");
                    hasStats = true;
                }

                // pie chart - network stats
                if (hasStats == true) {
                    // values is rebuilt from the same lists as the labels, so the two arrays have
                    // the same length and order.
                    values = listValues.toArray(new Float[listValues.size()]);
                    chart = pieChartBuilder.buildPieChart(this, listLabels.toArray(new String[listLabels.size()]), values);
                    LinearLayout gl = (LinearLayout) contentView.findViewById(R.id.graph);
                    gl.addView(chart);

                    int[] iGraphSize = ColorDefaults.getPieGraphSize(this.context);
                    android.view.ViewGroup.LayoutParams params = gl.getLayoutParams();
                    params.width = iGraphSize[0];
                    params.height = iGraphSize[1];
                }

            } else {

                // mobile and WiFi
                chart = pieChartBuilder.buildPieChart(this, new String[]{this.getResources().getString(R.string.DataMobile), this.getResources().getString(R.string.DataWiFi)}, values);
                // The caller must pass the values in Mobile, WiFi order to match the two labels
                // above; showDataPage passes them in that order.
                LinearLayout gl = (LinearLayout) contentView.findViewById(R.id.graph);
                gl.addView(chart);

                int[] iGraphSize = ColorDefaults.getPieGraphSize(this.context);
                android.view.ViewGroup.LayoutParams params = gl.getLayoutParams();
                params.width = iGraphSize[0];
                params.height = iGraphSize[1];

            }

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".DataShowGraphPie", e.toString());
        }
    }

    // Stats page
    public void showStatsPieGraph(String[] type, Float[] time) {
        // Replaces the bottom container with a pie of time per network. type supplies the labels
        // and time supplies the values, so both arrays must be the same length and in the same
        // order.
        try {

            // clean view group
            this.bottomContainer.removeAllViews();

            contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            this.bottomContainer.addView(contentView);

            GraphicalView chart;
            PieChartBuilder pieChartBuilder = new PieChartBuilder();
            chart = pieChartBuilder.buildPieChart(this, type, time);
            LinearLayout gl = (LinearLayout) contentView.findViewById(R.id.graph);
            gl.addView(chart);

            int[] iGraphSize = ColorDefaults.getPieGraphSize(this.context);
            android.view.ViewGroup.LayoutParams params = gl.getLayoutParams();
            params.width = iGraphSize[0];
            params.height = iGraphSize[1];

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".StatsShowGraphPie", e.toString());
        }
    }

    // Application page
    public void loadAppStats() {
        // Sets the App title, shows an indeterminate progress dialog and runs AppLoadTask on a new
        // thread. The Handler is created here, on the calling thread, and passed to the task;
        // dismissDialog is the matching close.
        try {
            // set title
            Activity08.this.setTitle(this.getResources().getString(R.string.MenuStatisticApp));

            progressDialog = ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);
            final Handler handler = new Handler();
            new Thread(new AppLoadTask(this, handler)).start();
        } catch (Exception e) {
            Analytics.logError(context, logTag + ".App", e.toString());
        }
    }

    // Replaces the bottom container with a bar chart of the monthly share of logged time spent in
    // one status, plus a menu of every status that passes the totals threshold. status selects a
    // status directly, and -1 reads StatsShowGraphStatus with a default of 0.
    public void showStatsBarGraph(int status) {
        try {
            // clean view group
            this.bottomContainer.removeAllViews();

            // default status = 0
            int selectedStatus = 0, graphStatus = 0;

            List<Integer> listStatus = new ArrayList<Integer>();
            List<String> listName = new ArrayList<String>();

            if (status == -1) {
                selectedStatus = prefs.getInt("StatsShowGraphStatus", 0);
            } else {
                selectedStatus = status;
            }

            // hasStats records whether the selected status is among the listed ones. graphStatus
            // starts as the first non-zero listed status and is replaced by the selection only
            // when the selection was found.
            boolean hasStats = false;
            int[] dateRange = ColorDefaults.getCurrentDate();
            NetworkStatDatabase db = new NetworkStatDatabase(context, NetworkStatDatabase.POWER_STATS_STORE);
            // The same NetworkStatDatabase supplies both the status totals for the menu and the
            // monthly rows for the chart.
            db.openReadable();
            // Only consecutive repeats are skipped, so the totals query must return equal statuses
            // next to each other for each one to appear once.
            int previousStatus = 0;
            Cursor statusCursor = db.queryStatusTotals(dateRange[0]);
            while (statusCursor.moveToNext()) {

                int currentStatus = statusCursor.getInt(0);

                // ignore duplicate status
                if (previousStatus != currentStatus) {

                    // show only statuses with more than 1000 seconds
                    if (statusCursor.getInt(1) > 1000) {

                        // The threshold applies to column 1 of the totals query. A status at or
                        // below 1000 gets no menu entry and cannot be graphed, even when it is the
                        // stored selection.
                        if (selectedStatus == currentStatus) {
                            hasStats = true;
                        }

                        if (graphStatus == 0) {
                            if (currentStatus != 0) {
                                graphStatus = currentStatus;
                            }
                        }

                        // With no stored selection, the first non-zero listed status becomes the
                        // selection. Status 0 can be listed but is never chosen by default.
                        if (selectedStatus == 0) {
                            if (currentStatus != 0) {

                                // first status in list (not status 0)
                                selectedStatus = currentStatus;
                            }
                        }

                        listStatus.add(Integer.valueOf(currentStatus));
                        listName.add(ColorDefaults.getStatusName(currentStatus));
                        previousStatus = currentStatus;
                    }
                }
            }

            statusCursor.close();
            db.close();

            // Example: with listed statuses 0, 3 and 5 and a selection of 5, status 5 is graphed.
            // With a selection of 7, which is not listed, status 3 is graphed and highlighted
            // instead.
            if (hasStats == true) {
                graphStatus = selectedStatus;
            }

            // With no listed status, nothing at all is added to the bottom container, which was
            // cleared above.
            if (listStatus.size() > 0) {

                Integer[] statuses = listStatus.toArray(new Integer[listStatus.size()]);
                String[] name = listName.toArray(new String[listName.size()]);

                contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
                this.bottomContainer.addView(contentView);

                // collect durations
                long durationTotal[] = new long[12];
                long durationStat[] = new long[12];
                long durationPercent[] = new long[12];

                // The same database object is opened again for the second query after being closed
                // above.
                db.openReadable();
                Cursor cursor = db.queryByYear(dateRange[0], new String[]{"MM,time,status"});

                while (cursor.moveToNext()) {

                    int month = cursor.getInt(0);

                    // Column 2 is the status and column 1 a duration. Rows of the graphed status
                    // feed durationStat, and every row feeds durationTotal for its month, whatever
                    // its status.
                    if (graphStatus == cursor.getInt(2)) {

                        // collect durations for the current status
                        if (month == 1) {
                            durationStat[0] = durationStat[0] + cursor.getLong(1);
                        } else if (month == 2) {
                            durationStat[1] = durationStat[1] + cursor.getLong(1);
                        } else if (month == 3) {
                            durationStat[2] = durationStat[2] + cursor.getLong(1);
                        } else if (month == 4) {
                            durationStat[3] = durationStat[3] + cursor.getLong(1);
                        } else if (month == 5) {
                            durationStat[4] = durationStat[4] + cursor.getLong(1);
                        } else if (month == 6) {
                            durationStat[5] = durationStat[5] + cursor.getLong(1);
                        } else if (month == 7) {
                            durationStat[6] = durationStat[6] + cursor.getLong(1);
                        } else if (month == 8) {
                            durationStat[7] = durationStat[7] + cursor.getLong(1);
                        } else if (month == 9) {
                            durationStat[8] = durationStat[8] + cursor.getLong(1);
                        } else if (month == 10) {
                            durationStat[9] = durationStat[9] + cursor.getLong(1);
                        } else if (month == 11) {
                            durationStat[10] = durationStat[10] + cursor.getLong(1);
                        } else if (month == 12) {
                            durationStat[11] = durationStat[11] + cursor.getLong(1);
                        }
                    }

                    // collect total durations
                    if (month == 1) {
                        durationTotal[0] = durationTotal[0] + cursor.getLong(1);
                    } else if (month == 2) {
                        durationTotal[1] = durationTotal[1] + cursor.getLong(1);
                    } else if (month == 3) {
                        durationTotal[2] = durationTotal[2] + cursor.getLong(1);
                    } else if (month == 4) {
                        durationTotal[3] = durationTotal[3] + cursor.getLong(1);
                    } else if (month == 5) {
                        durationTotal[4] = durationTotal[4] + cursor.getLong(1);
                    } else if (month == 6) {
                        durationTotal[5] = durationTotal[5] + cursor.getLong(1);
                    } else if (month == 7) {
                        durationTotal[6] = durationTotal[6] + cursor.getLong(1);
                    } else if (month == 8) {
                        durationTotal[7] = durationTotal[7] + cursor.getLong(1);
                    } else if (month == 9) {
                        durationTotal[8] = durationTotal[8] + cursor.getLong(1);
                    } else if (month == 10) {
                        durationTotal[9] = durationTotal[9] + cursor.getLong(1);
                    } else if (month == 11) {
                        durationTotal[10] = durationTotal[10] + cursor.getLong(1);
                    } else if (month == 12) {
                        durationTotal[11] = durationTotal[11] + cursor.getLong(1);
                    }
                }

                cursor.close();
                db.close();

                // get graph data
                for (int i = 0; i < 12; i++) {

                    // The percentage is an integer and truncated: 30 out of 90 gives 33. A month
                    // with no logged time stays at 0 instead of dividing by zero.
                    if (!(durationTotal[i] == 0)) {
                        // calculate percent
                        durationPercent[i] = 100 * durationStat[i] / durationTotal[i];
                    }
                }

                // build graph
                GraphBuilder graphBuilder = new GraphBuilder();
                GraphicalView chart;

                chart = graphBuilder.buildBarChart(this.context, "%", new String[]{ColorDefaults.getStatusName(graphStatus)}, durationPercent, new long[]{}, new long[]{}, new long[]{}, 1);

                LinearLayout gl = (LinearLayout) contentView.findViewById(R.id.graph);
                gl.addView(chart);

                int[] iGraphSize = ColorDefaults.getBarGraphSize(this.context);
                android.view.ViewGroup.LayoutParams params = gl.getLayoutParams();
                params.width = iGraphSize[0];
                params.height = iGraphSize[1];

                contentView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu, null);
                this.bottomContainer.addView(contentView);

                ViewGroup viewParent = (ViewGroup) contentView.findViewById(R.id.viewParent);

                for (int i = 0; i < name.length; i++) {

                    View menuItem = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_graph_menu_text, null);
                    viewParent.addView(menuItem);

                    textView = (TextView) menuItem.findViewById(R.id.tv);
                    textView.setText(name[i]);
                    // Highlighting compares display names from getStatusName rather than status
                    // numbers.
                    if (name[i].equals(ColorDefaults.getStatusName(graphStatus))) {
                        textView.setTextColor(0xffffffff);
                    }

                    // Each listener receives the status number at the same index, because statuses
                    // and name were filled together in one loop.
                    menuItem.setOnClickListener(new NetworkStatusClickListener(this, statuses[i]));

                }
            }

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".StatsShowGraphBar", e.toString());
        }
    }

    // Renders the per-app table from the StatsDatabase that the load methods fill: a title, a
    // header row, one row per stored app and the Applications period menu. MenuAppDetail switches
    // between a two-column layout of name and total and a four-column layout that adds columns 2
    // and 3. When the table is empty, a not-available message appears instead of the header.
    public void showAppList() {
        try {

            // app statistics available?
            boolean hasStats = false;

            // clean view group
            this.middleContainer.removeAllViews();
            this.bottomContainer.removeAllViews();

            cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large, null);
            this.middleContainer.addView(cardView);

            // title
            cardView.setBackgroundColor(0xff1e1e1e);
            textView = (TextView) cardView.findViewById(R.id.tv);
            textView.setText(this.getResources().getString(R.string.Applications));

            // spacer
            cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_02, null);
            this.middleContainer.addView(cardView);

            prefs.getInt("MenuApp", 1);

            // The database is opened with the same APP_STATS_QUERY constant the load methods write
            // through, so it shows whichever period was loaded last.
            StatsDatabase db = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);
            db.open();

            Cursor appCursor = db.fetchAll();
            // The header is added inside the loop on the first row, so an empty table gets no
            // header, and hasStats turns true only when at least one row exists.
            boolean appHeaderShown = false;

            while (appCursor.moveToNext()) {

                // header row
                if (appHeaderShown == false) {

                    if (prefs.getBoolean("MenuAppDetail", false)) {
                        cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app4, null);
                    } else {
                        cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app2, null);
                    }

                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.Name));
                    textView.setTextColor(this.colorHeader);

                    if (prefs.getBoolean("MenuAppDetail", false)) {
                        textView = (TextView) cardView.findViewById(R.id.tv2);
                        textView.setText(this.getResources().getString(R.string.Data2));
                        textView.setTextColor(this.colorHeader);

                        textView = (TextView) cardView.findViewById(R.id.tv3);
                        textView.setText(this.getResources().getString(R.string.Data3));
                        textView.setTextColor(this.colorHeader);
                    }

                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(this.getResources().getString(R.string.Data4));
                    textView.setTextColor(this.colorHeader);

                    cardView.setOnClickListener(new AppHeaderClickListener(this));

                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
                    this.middleContainer.addView(cardView);

                    appHeaderShown = true;
                    hasStats = true;

                }

                // app row
                if (prefs.getBoolean("MenuAppDetail", false)) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app4, null);
                } else {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_app2, null);
                }

                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setTextColor(this.colorDim);
                // Column 1 always goes to the name listener, while the text shown is column 0 in
                // detail mode and column 1 otherwise. The load methods call addEntry with the
                // shortened name first and the full name second.
                String packageName = appCursor.getString(1);

                if (prefs.getBoolean("MenuAppDetail", false)) {
                    textView.setText(appCursor.getString(0));
                } else {
                    textView.setText(appCursor.getString(1));
                }

                textView.setOnClickListener(new AppNameClickListener(this, packageName));

                // Columns 2 and 3 appear only in detail mode, where the wider layout has room for
                // them; column 4 is shown in both layouts.
                if (prefs.getBoolean("MenuAppDetail", false)) {
                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView.setTextColor(this.colorDim);
                    textView.setText(appCursor.getString(2));
                    textView.setOnClickListener(new SizeInformationClickListener(this));
                }

                if (prefs.getBoolean("MenuAppDetail", false)) {
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView.setTextColor(this.colorDim);
                    textView.setText(appCursor.getString(3));
                    textView.setOnClickListener(new SizeInformationClickListener(this));
                }

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setTextColor(this.colorDim);
                textView.setText(appCursor.getString(4));
                textView.setOnClickListener(new ClearAppListClickListener(this));

            }

            appCursor.close();
            db.close();

            // When the query returns no rows, the message still appears and the period menu is
            // still added, so the user can pick another period.
            if (hasStats == false) {

                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv);
                textView.setTextColor(this.colorWhite);
                String text = this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2);
                textView.setText(text);
            }

            // The period menu always comes last, after the whole table.
            addMenuRow("Applications");

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".AppShow", e.toString());
        }
    }

    // Rebuilds the StatsDatabase app table from the per-app totals for the year, month and day at
    // indices 0 to 2 of getCurrentDate. Each cursor row is written directly as one app with
    // received and sent bytes, without the grouping loop the longer periods use. Exceptions are
    // dropped without logging.
    public void showAppDailyList() {
        try {
            AppUsageDb trafficDb = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
            StatsDatabase appDb = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

            int[] dateRange = statsHelper.getCurrentDate();
            int selectedYear = dateRange[0];
            int selectedMonth = dateRange[1];
            int selectedDay = dateRange[2];

            // max. name length depends on the screen width
            int maxStringLength = this.getWindowManager().getDefaultDisplay().getWidth() / (6 + 6 * 6);

            // maxStringLength is the screen width divided by 42 (6 + 6 * 6); a 1080 pixel display
            // allows 25 characters before a name is cut.
            trafficDb.open();
            appDb.open();
            // clear removes the previous period's rows before the new ones are added, so the table
            // only ever holds one period.
            appDb.clear();

            // Column 0 is the full package name, column 1 the received bytes and column 2 the sent
            // bytes.
            Cursor appCursor = trafficDb.queryTotals(selectedYear, selectedMonth, selectedDay);

            while (appCursor.moveToNext()) {

                // shorten the package name
                String packageName = appCursor.getString(0);
                // A name longer than the limit is cut to exactly maxStringLength characters plus
                // two dots; the uncut name is still stored next to it.
                String shortName = packageName.length() > maxStringLength ? packageName.substring(0, maxStringLength) + ".." : packageName;

                float fRx = appCursor.getFloat(1);

                float fTx = appCursor.getFloat(2);

                // total in bytes
                float fTotal = fRx + fTx;
                // The float total is cast to long for the numeric column, dropping any fraction.
                long totalInBytes = (long) fTotal;

                String sRx = null;
                // The thresholds are strict: exactly 1024 bytes prints as 1024B, and exactly
                // 1048576 prints as 1024KB. GB and MB go through roundValue with precision 1 and
                // keep the float text, while KB uses precision 0 and prints a whole number. For
                // example, 1572864 bytes is 1.5 before rounding and ends in MB.
                if (fRx > 1024 * 1024 * 1024) {
                    sRx = Float.toString(ColorDefaults.roundValue(fRx / 1024 / 1024 / 1024, 1)) + "GB";
                } else if (fRx > (1024 * 1024)) {
                    sRx = Float.toString(ColorDefaults.roundValue(fRx / 1024 / 1024, 1)) + "MB";
                } else if (fRx > 1024) {
                    sRx = Long.toString((long) ColorDefaults.roundValue(fRx / 1024, 0)) + "KB";
                } else {
                    sRx = Long.toString((long) fRx) + "B";
                }

                String sTx = null;
                if (fTx > 1024 * 1024 * 1024) {
                    sTx = Float.toString(ColorDefaults.roundValue(fTx / 1024 / 1024 / 1024, 1)) + "GB";
                } else if (fTx > (1024 * 1024)) {
                    sTx = Float.toString(ColorDefaults.roundValue(fTx / 1024 / 1024, 1)) + "MB";
                } else if (fTx > 1024) {
                    sTx = Long.toString((long) ColorDefaults.roundValue(fTx / 1024, 0)) + "KB";
                } else {
                    sTx = Long.toString((long) fTx) + "B";
                }

                String sTotal = null;
                if (fTotal > 1024 * 1024 * 1024) {
                    sTotal = Float.toString(ColorDefaults.roundValue(fTotal / 1024 / 1024 / 1024, 1)) + "GB";
                } else if (fTotal > (1024 * 1024)) {
                    sTotal = Float.toString(ColorDefaults.roundValue(fTotal / 1024 / 1024, 1)) + "MB";
                } else if (fTotal > 1024) {
                    sTotal = Long.toString((long) ColorDefaults.roundValue(fTotal / 1024, 0)) + "KB";
                } else {
                    sTotal = Long.toString((long) fTotal) + "B";
                }

                appDb.addEntry(shortName, packageName, sRx, sTx, sTotal, totalInBytes);

            }

            appCursor.close();
            appDb.close();
            trafficDb.close();

        } catch (Exception e) {

        }
    }

    // Saves the last app of a grouped query; the loops save an app only when the next one starts.
    void insertAppGroup(StatsDatabase db, String shortName, String name, float rxBytes, float txBytes) {
        // The total is recomputed from the two parts and cast to long for the numeric column, the
        // same as the loops do inline.
        float totalBytes = rxBytes + txBytes;
        db.addEntry(shortName, name, sizeText(rxBytes), sizeText(txBytes), sizeText(totalBytes), (long) totalBytes);
    }

    // The same four-tier formatting the loops write inline: above 1 GiB one decimal in GB, above 1
    // MiB one decimal in MB, above 1 KiB whole KB, otherwise whole bytes, all with strict
    // greater-than comparisons.
    private static String sizeText(float bytes) {
        if (bytes > 1024 * 1024 * 1024) {
            return Float.toString(ColorDefaults.roundValue(bytes / 1024 / 1024 / 1024, 1)) + "GB";
        } else if (bytes > (1024 * 1024)) {
            return Float.toString(ColorDefaults.roundValue(bytes / 1024 / 1024, 1)) + "MB";
        } else if (bytes > 1024) {
            return Long.toString((long) ColorDefaults.roundValue(bytes / 1024, 0)) + "KB";
        }
        return Long.toString((long) bytes) + "B";
    }

    // Fills the StatsDatabase table with per-app totals over a week-long range. The loop requires
    // rows that share column 3 to be adjacent. It sums column 1 (received) and column 2 (sent)
    // over each run of equal keys and writes one row each time the key changes.
    public void loadWeekStats() {
        try {
            this.firstDay = prefs.getInt("firstDayForStatistic", 1);

            int[] dateRange = statsHelper.getCurrentDate();
            // Indices 0, 2 and 6 of getCurrentDate are used; the value at index 6 is passed to
            // both range queries.
            int selectedYear = dateRange[0], selectedDay = dateRange[2], selectedDay7 = dateRange[6];

            AppUsageDb trafficDb = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
            StatsDatabase db = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

            // max. name length depends on the screen width
            int maxStringLength = this.getWindowManager().getDefaultDisplay().getWidth() / (6 + 6 * 6);

            String checker = "";
            String appPackageName = "";
            String appFullName = "";
            float txBytes = 0;
            float rxBytes = 0;
            // counter stays true until the first row is read; it tells starting the first group
            // apart from flushing a finished one.
            boolean counter = true;

            trafficDb.open();
            db.open();
            db.clear();
            Cursor cursor = null;
            // The query depends on whether the day at index 2 has reached firstDay; firstDay was
            // re-read from preferences just above.
            if (selectedDay >= firstDay) {
                cursor = trafficDb.queryFromDay(selectedYear, selectedDay7, firstDay);
            } else {
                cursor = trafficDb.queryRange(selectedYear, selectedDay7);
            }

            while (cursor.moveToNext()) {

                // A row with the same key as the running group adds its bytes to it. Example: rows
                // A 10/5, A 20/5 and B 1/1 give A 30/10, which is written when B arrives.
                if (checker.equals(cursor.getString(3))) {
                    rxBytes = cursor.getLong(1) + rxBytes;
                    txBytes = cursor.getLong(2) + txBytes;
                } else {
                    if (counter == true) {
                        counter = false;
                        // The first row opens a group without writing anything.
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    } else {
                        // save values
                        float totalBytes = rxBytes + txBytes;
                        long bytes = (long) totalBytes;

                        String sRx = null;
                        if (rxBytes > 1024 * 1024 * 1024) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (rxBytes > (1024 * 1024)) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                        } else if (rxBytes > 1024) {
                            sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                        } else {
                            sRx = Long.toString((long) rxBytes) + "B";
                        }

                        String sTx = null;
                        if (txBytes > 1024 * 1024 * 1024) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (txBytes > (1024 * 1024)) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                        } else if (txBytes > 1024) {
                            sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                        } else {
                            sTx = Long.toString((long) txBytes) + "B";
                        }

                        String sTotal = null;
                        if (totalBytes > 1024 * 1024 * 1024) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (totalBytes > (1024 * 1024)) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                        } else if (totalBytes > 1024) {
                            sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                        } else {
                            sTotal = Long.toString((long) totalBytes) + "B";
                        }

                        // The finished group is written before the new key is loaded. Doing these
                        // steps the other way round would store the new app's name with the old
                        // app's bytes.
                        db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                        // save new current values
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    }
                }
            }

            cursor.close();
            // counter still being true means no row was read, so an empty cursor writes nothing
            // here.
            if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);
            db.close();
            trafficDb.close();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".App7", e.toString());
        }
    }

    // Uses the same grouping as loadWeekStats over a month-long window that starts on firstDay.
    // When the day has reached firstDay, the window lies in the current month. Before that, it
    // starts at firstDay of the previous month, and in January at firstDay of December of the
    // previous year.
    public void loadMonthStats() {
        try {
            this.firstDay = prefs.getInt("firstDayForStatistic", 1);

            int[] dateRange = statsHelper.getCurrentDate();
            int selectedYear = dateRange[0], selectedMonth = dateRange[1], selectedDay = dateRange[2];

            AppUsageDb trafficDb = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
            StatsDatabase db = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

            // max. name length depends on the screen width
            int maxStringLength = this.getWindowManager().getDefaultDisplay().getWidth() / (6 + 6 * 6);

            String checker = "";
            String appPackageName = "";
            String appFullName = "";
            float txBytes = 0;
            float rxBytes = 0;
            boolean counter = true;

            trafficDb.open();
            db.open();
            db.clear();
            Cursor cursor = null;
            // Example with firstDay 15: on 20 March this branch reads March from the 15th on, 10
            // March takes the middle branch, and 10 January takes the last.
            if (selectedDay >= firstDay) {
                cursor = trafficDb.getUsageFromDay(selectedYear, selectedMonth, firstDay);

                while (cursor.moveToNext()) {
                    if (checker.equals(cursor.getString(3))) {
                        rxBytes = cursor.getLong(1) + rxBytes;
                        txBytes = cursor.getLong(2) + txBytes;
                    } else {
                        if (counter == true) {
                            counter = false;
                            checker = cursor.getString(3);
                            appFullName = cursor.getString(0);

                            if (appFullName.length() > maxStringLength) {
                                appPackageName = appFullName.substring(0, maxStringLength) + "..";
                            } else {
                                appPackageName = appFullName;
                            }
                            rxBytes = cursor.getLong(1);
                            txBytes = cursor.getLong(2);
                        } else {
                            // save values
                            float totalBytes = rxBytes + txBytes;
                            long bytes = (long) totalBytes;

                            String sRx = null;
                            if (rxBytes > 1024 * 1024 * 1024) {
                                sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                            } else if (rxBytes > (1024 * 1024)) {
                                sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                            } else if (rxBytes > 1024) {
                                sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                            } else {
                                sRx = Long.toString((long) rxBytes) + "B";
                            }

                            String sTx = null;
                            if (txBytes > 1024 * 1024 * 1024) {
                                sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                            } else if (txBytes > (1024 * 1024)) {
                                sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                            } else if (txBytes > 1024) {
                                sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                            } else {
                                sTx = Long.toString((long) txBytes) + "B";
                            }

                            String sTotal = null;
                            if (totalBytes > 1024 * 1024 * 1024) {
                                sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                            } else if (totalBytes > (1024 * 1024)) {
                                sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                            } else if (totalBytes > 1024) {
                                sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                            } else {
                                sTotal = Long.toString((long) totalBytes) + "B";
                            }

                            db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                            // save new current values
                            checker = cursor.getString(3);
                            appFullName = cursor.getString(0);

                            if (appFullName.length() > maxStringLength) {
                                appPackageName = appFullName.substring(0, maxStringLength) + "..";
                            } else {
                                appPackageName = appFullName;
                            }
                            rxBytes = cursor.getLong(1);
                            txBytes = cursor.getLong(2);
                        }
                    }
                }

                cursor.close();
                if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);

            } else if (selectedDay < this.firstDay && (selectedMonth > 1)) {
                cursor = trafficDb.getUsageForMonths(selectedYear, selectedMonth, selectedMonth - 1);

                while (cursor.moveToNext()) {
                    // This reads as current month OR (previous month AND day at or after
                    // firstDay), because && binds tighter than ||. Here column 4 is the month and
                    // column 5 the day. Skipped rows leave checker unchanged, so they do not split
                    // a running group.
                    if ((cursor.getInt(4) == selectedMonth) || cursor.getInt(4) == (selectedMonth - 1) && cursor.getInt(5) >= firstDay) {
                        if (checker.equals(cursor.getString(3))) {
                            rxBytes = cursor.getLong(1) + rxBytes;
                            txBytes = cursor.getLong(2) + txBytes;
                        } else {
                            if (counter == true) {
                                counter = false;
                                checker = cursor.getString(3);
                                appFullName = cursor.getString(0);

                                if (appFullName.length() > maxStringLength) {
                                    appPackageName = appFullName.substring(0, maxStringLength) + "..";
                                } else {
                                    appPackageName = appFullName;
                                }
                                rxBytes = cursor.getLong(1);
                                txBytes = cursor.getLong(2);
                            } else {

                                // save values
                                float totalBytes = rxBytes + txBytes;
                                long bytes = (long) totalBytes;

                                String sRx = null;
                                if (rxBytes > 1024 * 1024 * 1024) {
                                    sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (rxBytes > (1024 * 1024)) {
                                    sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                                } else if (rxBytes > 1024) {
                                    sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                                } else {
                                    sRx = Long.toString((long) rxBytes) + "B";
                                }

                                String sTx = null;
                                if (txBytes > 1024 * 1024 * 1024) {
                                    sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (txBytes > (1024 * 1024)) {
                                    sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                                } else if (txBytes > 1024) {
                                    sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                                } else {
                                    sTx = Long.toString((long) txBytes) + "B";
                                }

                                String sTotal = null;
                                if (totalBytes > 1024 * 1024 * 1024) {
                                    sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (totalBytes > (1024 * 1024)) {
                                    sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                                } else if (totalBytes > 1024) {
                                    sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                                } else {
                                    sTotal = Long.toString((long) totalBytes) + "B";
                                }
                                db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                                // save new current values
                                checker = cursor.getString(3);
                                appFullName = cursor.getString(0);

                                if (appFullName.length() > maxStringLength) {
                                    appPackageName = appFullName.substring(0, maxStringLength) + "..";
                                } else {
                                    appPackageName = appFullName;
                                }
                                rxBytes = cursor.getLong(1);
                                txBytes = cursor.getLong(2);
                            }
                        }

                    }

                }

                cursor.close();
                // The same final flush as in the first branch, for the two-month query.
                if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);
            } else if (selectedDay < this.firstDay && (selectedMonth == 1)) {

                // For January, the query spans December of the prior year through January. Here
                // column 4 is the year, column 5 the month and column 6 the day.
                cursor = trafficDb.getUsageForPeriod(selectedYear - 1, 12, selectedYear, 1);
                while (cursor.moveToNext()) {
                    // Keeps the December rows of the prior year from firstDay onward, and every
                    // January row of the current year.
                    if (((cursor.getInt(4) == (selectedYear - 1) && cursor.getInt(5) == 12 && cursor.getInt(6) >= this.firstDay) || (cursor.getInt(4) == selectedYear && cursor.getInt(5) == 1))) {
                        if (checker.equals(cursor.getString(3))) {
                            rxBytes = cursor.getLong(1) + rxBytes;
                            txBytes = cursor.getLong(2) + txBytes;
                        } else {
                            if (counter == true) {
                                counter = false;
                                checker = cursor.getString(3);
                                appFullName = cursor.getString(0);

                                if (appFullName.length() > maxStringLength) {
                                    appPackageName = appFullName.substring(0, maxStringLength) + "..";
                                } else {
                                    appPackageName = appFullName;
                                }
                                rxBytes = cursor.getLong(1);
                                txBytes = cursor.getLong(2);
                            } else {
                                // save values
                                float totalBytes = rxBytes + txBytes;
                                long bytes = (long) totalBytes;

                                String sRx = null;
                                if (rxBytes > 1024 * 1024 * 1024) {
                                    sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (rxBytes > (1024 * 1024)) {
                                    sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                                } else if (rxBytes > 1024) {
                                    sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                                } else {
                                    sRx = Long.toString((long) rxBytes) + "B";
                                }

                                String sTx = null;
                                if (txBytes > 1024 * 1024 * 1024) {
                                    sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (txBytes > (1024 * 1024)) {
                                    sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                                } else if (txBytes > 1024) {
                                    sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                                } else {
                                    sTx = Long.toString((long) txBytes) + "B";
                                }

                                String sTotal = null;
                                if (totalBytes > 1024 * 1024 * 1024) {
                                    sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                                } else if (totalBytes > (1024 * 1024)) {
                                    sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                                } else if (totalBytes > 1024) {
                                    sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                                } else {
                                    sTotal = Long.toString((long) totalBytes) + "B";
                                }
                                db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                                // save new current values
                                checker = cursor.getString(3);
                                appFullName = cursor.getString(0);

                                if (appFullName.length() > maxStringLength) {
                                    appPackageName = appFullName.substring(0, maxStringLength) + "..";
                                } else {
                                    appPackageName = appFullName;
                                }
                                rxBytes = cursor.getLong(1);
                                txBytes = cursor.getLong(2);

                            }
                        }
                    }
                }

                cursor.close();
                // The same final flush for the year-crossing query.
                if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);
            }
            // Both databases are closed once, after whichever branch ran.
            db.close();
            trafficDb.close();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".App30", e.toString());
        }
    }

    // Uses the same grouping over the range that querySixtyDays returns for the year, month,
    // firstDay and day; the query alone decides which days are included.
    public void loadTwoMonthStats() {
        try {
            this.firstDay = prefs.getInt("firstDayForStatistic", 1);

            int[] dateRange = statsHelper.getCurrentDate();
            int selectedYear = dateRange[0], selectedMonth = dateRange[1], selectedDay = dateRange[2];

            AppUsageDb trafficDb = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
            StatsDatabase db = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

            // max. name length depends on the screen width
            int maxStringLength = this.getWindowManager().getDefaultDisplay().getWidth() / (6 + 6 * 6);

            String checker = "";
            String appPackageName = "";
            String appFullName = "";
            float txBytes = 0;
            float rxBytes = 0;
            boolean counter = true;

            trafficDb.open();
            db.open();
            db.clear();
            Cursor cursor = null;
            // firstDay is re-read from preferences just above, so a changed period start applies
            // on the next load.
            cursor = trafficDb.querySixtyDays(selectedYear, selectedMonth, firstDay, selectedDay);
            while (cursor.moveToNext()) {

                if (checker.equals(cursor.getString(3))) {
                    rxBytes = cursor.getLong(1) + rxBytes;
                    txBytes = cursor.getLong(2) + txBytes;
                } else {
                    if (counter == true) {
                        counter = false;
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    } else {
                        // save values
                        float totalBytes = rxBytes + txBytes;
                        long bytes = (long) totalBytes;

                        String sRx = null;
                        if (rxBytes > 1024 * 1024 * 1024) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (rxBytes > (1024 * 1024)) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                        } else if (rxBytes > 1024) {
                            sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                        } else {
                            sRx = Long.toString((long) rxBytes) + "B";
                        }

                        String sTx = null;
                        if (txBytes > 1024 * 1024 * 1024) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (txBytes > (1024 * 1024)) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                        } else if (txBytes > 1024) {
                            sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                        } else {
                            sTx = Long.toString((long) txBytes) + "B";
                        }

                        String sTotal = null;
                        if (totalBytes > 1024 * 1024 * 1024) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (totalBytes > (1024 * 1024)) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                        } else if (totalBytes > 1024) {
                            sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                        } else {
                            sTotal = Long.toString((long) totalBytes) + "B";
                        }

                        db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                        // save new current values
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    }
                }

            }

            cursor.close();
            if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);
            db.close();
            trafficDb.close();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".App60", e.toString());
        }
    }

    // Uses the same grouping over every row that getUsageForYear returns for the year at index 0;
    // this is the only app loader that does not read firstDay.
    public void loadYearStats() {
        try {

            int[] dateRange = statsHelper.getCurrentDate();
            int selectedYear = dateRange[0];

            AppUsageDb trafficDb = new AppUsageDb(context, AppUsageDb.TRAFFIC_QUERY);
            StatsDatabase db = new StatsDatabase(context, StatsDatabase.APP_STATS_QUERY);

            // max. name length depends on the screen width
            int maxStringLength = this.getWindowManager().getDefaultDisplay().getWidth() / (6 + 6 * 6);

            String checker = "";
            String appPackageName = "";
            String appFullName = "";
            float txBytes = 0;
            float rxBytes = 0;
            boolean counter = true;

            trafficDb.open();
            db.open();
            db.clear();
            Cursor cursor = null;
            cursor = trafficDb.getUsageForYear(selectedYear);
            while (cursor.moveToNext()) {

                if (checker.equals(cursor.getString(3))) {
                    rxBytes = cursor.getLong(1) + rxBytes;
                    txBytes = cursor.getLong(2) + txBytes;
                } else {
                    if (counter == true) {
                        counter = false;
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    } else {
                        // save values
                        float totalBytes = rxBytes + txBytes;
                        long bytes = (long) totalBytes;

                        String sRx = null;
                        if (rxBytes > 1024 * 1024 * 1024) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (rxBytes > (1024 * 1024)) {
                            sRx = Float.toString(ColorDefaults.roundValue(rxBytes / 1024 / 1024, 1)) + "MB";
                        } else if (rxBytes > 1024) {
                            sRx = Long.toString((long) ColorDefaults.roundValue(rxBytes / 1024, 0)) + "KB";
                        } else {
                            sRx = Long.toString((long) rxBytes) + "B";
                        }

                        String sTx = null;
                        if (txBytes > 1024 * 1024 * 1024) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (txBytes > (1024 * 1024)) {
                            sTx = Float.toString(ColorDefaults.roundValue(txBytes / 1024 / 1024, 1)) + "MB";
                        } else if (txBytes > 1024) {
                            sTx = Long.toString((long) ColorDefaults.roundValue(txBytes / 1024, 0)) + "KB";
                        } else {
                            sTx = Long.toString((long) txBytes) + "B";
                        }

                        String sTotal = null;
                        if (totalBytes > 1024 * 1024 * 1024) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024 / 1024, 1)) + "GB";
                        } else if (totalBytes > (1024 * 1024)) {
                            sTotal = Float.toString(ColorDefaults.roundValue(totalBytes / 1024 / 1024, 1)) + "MB";
                        } else if (totalBytes > 1024) {
                            sTotal = Long.toString((long) ColorDefaults.roundValue(totalBytes / 1024, 0)) + "KB";
                        } else {
                            sTotal = Long.toString((long) totalBytes) + "B";
                        }

                        db.addEntry(appPackageName, appFullName, sRx, sTx, sTotal, bytes);

                        // save new current values
                        checker = cursor.getString(3);
                        appFullName = cursor.getString(0);

                        if (appFullName.length() > maxStringLength) {
                            appPackageName = appFullName.substring(0, maxStringLength) + "..";
                        } else {
                            appPackageName = appFullName;
                        }
                        rxBytes = cursor.getLong(1);
                        txBytes = cursor.getLong(2);
                    }
                }

            }

            cursor.close();
            // The same final flush of the last group after the year query.
            if (!counter) insertAppGroup(db, appPackageName, appFullName, rxBytes, txBytes);
            db.close();
            trafficDb.close();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".App365", e.toString());
        }
    }

    // Data page
    public void loadDataStats() {
        // Clears the middle and bottom containers before the dialog appears, then runs
        // DataLoadTask on a new thread with a Handler created on the calling thread.
        try {
            // clean view group
            this.middleContainer.removeAllViews();
            this.bottomContainer.removeAllViews();

            progressDialog = ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);
            final Handler handler = new Handler();
            new Thread(new DataLoadTask(this, handler)).start();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".Data", e.toString());
        }
    }

    // Builds the traffic page from the traffic fields. It adds a title with three view-mode icons;
    // a table of up, down and total for mobile, WiFi and all traffic; per-generation and
    // per-technology mobile rows; then the graph chosen by dataShow and the Traffic period menu.
    // When both totals are zero, only a not-available message and the menu are shown.
    public void showDataPage() {

        try {
            this.firstDay = prefs.getInt("firstDayForStatistic", 1);

            prefs.getInt("MenuData", 1);

            cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
            this.middleContainer.addView(cardView);

            // title
            cardView.setBackgroundColor(0xff1e1e1e);
            textView = (TextView) cardView.findViewById(R.id.tv);
            textView.setText(this.getResources().getString(R.string.Traffic));

            ImageView iconDataPie = (ImageView) cardView.findViewById(R.id.iv1);
            iconDataPie.setOnClickListener(new DataPieClickListener(this));

            ImageView iconDataBar = (ImageView) cardView.findViewById(R.id.iv2);
            iconDataBar.setOnClickListener(new DataBarClickListener(this));

            ImageView iconDataTable = (ImageView) cardView.findViewById(R.id.iv3);
            iconDataTable.setOnClickListener(new DataTableClickListener(this));

            // dataShow values 1, 2 and 3 mean pie, bar and table; the active mode's icon switches
            // to its light drawable. The same key picks the graph further down.
            if (prefs.getInt("dataShow", 1) == 1) {
                iconDataPie.setImageDrawable(getResources().getDrawable(R.drawable.menu_graph_pie_light));
            } else if (prefs.getInt("dataShow", 1) == 2) {
                iconDataBar.setImageDrawable(getResources().getDrawable(R.drawable.menu_graph_bar_light));
            } else if (prefs.getInt("dataShow", 1) == 3) {
                iconDataTable.setImageDrawable(getResources().getDrawable(R.drawable.menu_table_light));
            }

            if (totalDown > 0 || totalUp > 0) {

                if (!hasPurchase) {
                }

                // list view - header
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.Data1));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView.setText(this.getResources().getString(R.string.Data2));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView.setText(this.getResources().getString(R.string.Data3));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(this.getResources().getString(R.string.Data4));
                textView.setTextColor(this.colorHeader);

                // separator line
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
                this.middleContainer.addView(cardView);

                // list view - mobile
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataMobile));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                // Up goes in tv2 and down in tv3 for the mobile, WiFi and total rows, and tv4 gets
                // their sum in colorHeader.
                textView.setText(ColorDefaults.formatSize(mobileUp));

                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView.setText(ColorDefaults.formatSize(mobileDown));

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(mobileDown + mobileUp));
                textView.setTextColor(this.colorHeader);

                // list view - wifi
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataWiFi));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                // The WiFi cells are derived as total minus mobile in each direction. With totalUp
                // at 400 and mobileUp at 150, the WiFi up cell shows formatSize(250).
                textView.setText(ColorDefaults.formatSize(totalUp - mobileUp));

                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView.setText(ColorDefaults.formatSize(totalDown - mobileDown));

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(totalDown - mobileDown + totalUp - mobileUp));
                textView.setTextColor(this.colorHeader);

                // list view - total
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataTotal));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView.setText(ColorDefaults.formatSize(totalUp));

                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView.setText(ColorDefaults.formatSize(totalDown));

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(totalDown + totalUp));
                textView.setTextColor(this.colorHeader);

                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_10, null);
                this.middleContainer.addView(cardView);

                // network type stats
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataMobile) + " *");
                textView.setTextColor(this.colorHeader);

                // In these rows only tv4 receives text; tv2 and tv3 keep their inflated contents.
                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView = (TextView) cardView.findViewById(R.id.tv4);

                textView.setText(this.getResources().getString(R.string.Data4));
                textView.setTextColor(this.colorHeader);

                // separator line
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
                this.middleContainer.addView(cardView);

                // 2G
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataMobile) + " 2G");
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(mobile2G));
                textView.setTextColor(this.colorHeader);

                // 3G
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataMobile) + " 3G");
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(mobile3G));
                textView.setTextColor(this.colorHeader);

                // 4G
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.DataMobile) + " 4G");
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(ColorDefaults.formatSize(mobile4G));
                textView.setTextColor(this.colorHeader);

                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout._spacer_10, null);
                this.middleContainer.addView(cardView);

                // network type details
                if (mobileGprs > 0 || mobileEdge > 0 || mobileUmts > 0 || mobileHsdpa > 0 || mobileHsupa > 0 || mobileHspa > 0 || mobileLte > 0 || mobileEhrpd > 0 || mobileHspap > 0) {

                    // The detail header appears only when at least one technology field is
                    // positive; mobileCdma is not among them and has no detail row.
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_4, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " **");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(this.getResources().getString(R.string.Data4));
                    textView.setTextColor(this.colorHeader);

                    // separator line
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
                    this.middleContainer.addView(cardView);

                }

                if (mobileGprs > 0) {
                    // The detail rows use the two-column layout and are added only for
                    // technologies with traffic.
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " GPRS");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileGprs));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileEdge > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " EDGE");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileEdge));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileUmts > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " UMTS");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileUmts));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileHsdpa > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " HSDPA");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileHsdpa));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileHsupa > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " HSUPA");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileHsupa));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileHspa > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " HSPA");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileHspa));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileLte > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " LTE");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileLte));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileEhrpd > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " EHRPD");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileEhrpd));
                    textView.setTextColor(this.colorHeader);
                }

                if (mobileHspap > 0) {
                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_2, null);
                    this.middleContainer.addView(cardView);

                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(this.getResources().getString(R.string.DataMobile) + " HSPAP");
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(ColorDefaults.formatSize(mobileHspap));
                    textView.setTextColor(this.colorHeader);
                }

                // show graph
                if (prefs.getInt("dataShow", 1) == 1) {

                    // The pie receives Mobile then WiFi, each passed through roundValue with
                    // precision 1, in the order showDataPieGraph labels them.
                    float fMobile = ColorDefaults.roundValue((mobileDown + mobileUp), 1);
                    float fWifi = ColorDefaults.roundValue(totalDown - mobileDown + totalUp - mobileUp, 1);
                    this.showDataPieGraph(new Float[]{Float.valueOf(fMobile), Float.valueOf(fWifi)});

                    // The graph methods clear bottomContainer, so the menu must be added after the
                    // graph; added before it, the menu would be removed again.
                    addMenuRow("Traffic");

                } else if (prefs.getInt("dataShow", 1) == 2) {
                    this.showDataBarGraph(-1);
                    addMenuRow("Traffic");
                } else if (prefs.getInt("dataShow", 1) == 3) {
                    // In table mode nothing here clears the bottom container before the menu is
                    // added.
                    addMenuRow("Traffic");
                }

            } else {

                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv);
                textView.setTextColor(this.colorWhite);
                String text = "\n" + this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2);
                textView.setText(text);

                addMenuRow("Traffic");

            }

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".DataShow", e.toString());
        }
    }

    // Stats page
    public void loadStatsPage() {
        // Follows the same pattern as loadDataStats but runs StatsLoadTask; onResume sends every
        // page name other than App and Data here.
        try {
            // clean view group
            this.middleContainer.removeAllViews();
            this.bottomContainer.removeAllViews();

            progressDialog = ProgressDialog.show(context, "", this.getResources().getString(R.string.Wait), true);
            final Handler handler = new Handler();
            new Thread(new StatsLoadTask(this, handler)).start();

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".Stats", e.toString());
        }
    }

    // Builds the network page from signalTimes and averageSignals. It adds a title with view-mode
    // icons, then a row for each network type holding at least 0.1 percent of the summed time,
    // then the graph chosen by statShow and the Network period menu. The rows follow index order
    // from 1 to 15, with the unknown type 0 last.
    public void showNetworkPage() {
        try {
            cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.layout_inflater_text_large_with_image, null);
            this.middleContainer.addView(cardView);

            // title
            cardView.setBackgroundColor(0xff1e1e1e);
            textView = (TextView) cardView.findViewById(R.id.tv);
            textView.setText(this.getResources().getString(R.string.Network));

            ImageView iconStatsPie = (ImageView) cardView.findViewById(R.id.iv1);
            iconStatsPie.setOnClickListener(new NetworkPieClickListener(this));

            ImageView iconStatsBar = (ImageView) cardView.findViewById(R.id.iv2);
            iconStatsBar.setOnClickListener(new NetworkBarClickListener(this));

            ImageView iconStatsTable = (ImageView) cardView.findViewById(R.id.iv3);
            iconStatsTable.setOnClickListener(new NetworkTableClickListener(this));

            // statShow uses the same coding as dataShow on the data page: 1 for pie, 2 for bar and
            // 3 for table.
            if (prefs.getInt("statShow", 1) == 1) {
                iconStatsPie.setImageDrawable(getResources().getDrawable(R.drawable.menu_graph_pie_light));
            } else if (prefs.getInt("statShow", 1) == 2) {
                iconStatsBar.setImageDrawable(getResources().getDrawable(R.drawable.menu_graph_bar_light));
            } else if (prefs.getInt("statShow", 1) == 3) {
                iconStatsTable.setImageDrawable(getResources().getDrawable(R.drawable.menu_table_light));
            }

            this.firstDay = prefs.getInt("firstDayForStatistic", 1);
            // select sum
            float parameterSum = 0;
            // The sum over all 16 slots is the denominator for every share, so a type under 0.1
            // percent is not listed but still counts in the total.
            for (int i = 0; i < 16; i++) {
                parameterSum += this.signalTimes[i];
            }

            List<Float> time = new ArrayList<Float>();
            List<Float> signal = new ArrayList<Float>();
            List<String> percent = new ArrayList<String>();

            ArrayList<String> list1 = new ArrayList<String>();
            ArrayList<String> list2 = new ArrayList<String>();

            // time and signal per network type
            if (parameterSum > 0) {

                // 2G
                if (this.signalTimes[1] / parameterSum * 100 >= 0.1) {
                    // Example: 2000 of 10000 seconds is 20.0%, while 5 of 10000 is 0.05% and is
                    // dropped. Each kept type adds one entry to all five lists at once, which
                    // keeps them aligned by index.
                    list1.add("2G");
                    list2.add("GPRS");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[1] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[1]));
                    signal.add(Float.valueOf(this.averageSignals[1]));
                }

                if (this.signalTimes[2] / parameterSum * 100 >= 0.1) {
                    list1.add("2G");
                    list2.add("EDGE");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[2] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[2]));
                    signal.add(Float.valueOf(this.averageSignals[2]));
                }

                // 3G
                if (this.signalTimes[3] / parameterSum * 100 >= 0.1) {
                    list1.add("3G");
                    list2.add("UMTS");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[3] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[3]));
                    signal.add(Float.valueOf(this.averageSignals[3]));
                }

                // CDMA
                if (this.signalTimes[4] / parameterSum * 100 >= 0.1) {
                    list1.add("CDMA");
                    list2.add("CDMA");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[4] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[4]));
                    // CDMA-family, IDEN and unknown types store 99.0 instead of a measured
                    // average, and the table prints 99.0 as N/A.
                    signal.add(Float.valueOf(99.0f));
                }

                if (this.signalTimes[5] / parameterSum * 100 >= 0.1) {
                    list1.add("CDMA");
                    list2.add("EVDO_0");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[5] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[5]));
                    signal.add(Float.valueOf(99.0f));
                }

                if (this.signalTimes[6] / parameterSum * 100 >= 0.1) {
                    list1.add("CDMA");
                    list2.add("EVDO_A");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[6] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[6]));
                    signal.add(Float.valueOf(99.0f));
                }

                if (this.signalTimes[7] / parameterSum * 100 >= 0.1) {
                    list1.add("CDMA");
                    list2.add("1xRTT");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[7] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[7]));
                    signal.add(Float.valueOf(99.0f));
                }

                // 3G
                if (this.signalTimes[8] / parameterSum * 100 >= 0.1) {
                    list1.add("3G");
                    list2.add("HSDPA");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[8] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[8]));
                    signal.add(Float.valueOf(this.averageSignals[8]));
                }

                if (this.signalTimes[9] / parameterSum * 100 >= 0.1) {
                    list1.add("3G");
                    list2.add("HSUPA");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[9] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[9]));
                    signal.add(Float.valueOf(this.averageSignals[9]));
                }

                if (this.signalTimes[10] / parameterSum * 100 >= 0.1) {
                    list1.add("3G");
                    list2.add("HSPA");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[10] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[10]));
                    signal.add(Float.valueOf(this.averageSignals[10]));
                }

                // IDEN
                if (this.signalTimes[11] / parameterSum * 100 >= 0.1) {
                    list1.add("IDEN");
                    list2.add("IDEN");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[11] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[11]));
                    signal.add(Float.valueOf(99.0f));
                }

                // CDMA
                if (this.signalTimes[12] / parameterSum * 100 >= 0.1) {
                    list1.add("CDMA");
                    list2.add("EVDO_B");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[12] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[12]));
                    signal.add(Float.valueOf(99.0f));
                }

                // 4G / LTE
                if (this.signalTimes[13] / parameterSum * 100 >= 0.1) {
                    list1.add("4G");
                    list2.add("LTE");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[13] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[13]));
                    signal.add(Float.valueOf(this.averageSignals[13]));
                }

                // Index 14 is grouped under 3G as EHRPD, and index 15 under 4G as HSPAP.
                if (this.signalTimes[14] / parameterSum * 100 >= 0.1) {
                    list1.add("3G");
                    list2.add("EHRPD");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[14] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[14]));
                    signal.add(Float.valueOf(this.averageSignals[14]));
                }

                // HSPAP
                if (this.signalTimes[15] / parameterSum * 100 >= 0.1) {
                    list1.add("4G");
                    list2.add("HSPAP");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[15] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[15]));
                    signal.add(Float.valueOf(this.averageSignals[15]));
                }

                // unknown network type
                if (this.signalTimes[0] / parameterSum * 100 >= 0.1) {
                    // The unknown type is checked last, so when it is kept it becomes the final
                    // table row and pie slice.
                    list1.add("N/A");
                    list2.add("N/A");
                    percent.add(Float.toString(ColorDefaults.roundValue(this.signalTimes[0] / parameterSum * 100, 1)) + "%");

                    time.add(Float.valueOf(this.signalTimes[0]));
                    signal.add(Float.valueOf(99.0f));
                }

                // The lists become arrays for the table loop and the pie; name and timeFloat feed
                // the pie in the same order as the table rows.
                Float[] timeFloat = time.toArray(new Float[time.size()]);
                Float[] signalFloat = signal.toArray(new Float[signal.size()]);

                String[] type = list1.toArray(new String[list1.size()]);
                String[] name = list2.toArray(new String[list2.size()]);

                // The header has five columns, and the rows below fill them as technology name,
                // generation group, time, signal and share.
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv1);
                textView.setText(this.getResources().getString(R.string.Data5));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv2);
                textView.setText(this.getResources().getString(R.string.Data1));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv3);
                textView.setText(this.getResources().getString(R.string.Data6));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv4);
                textView.setText(this.getResources().getString(R.string.LocalSignal));
                textView.setTextColor(this.colorHeader);

                textView = (TextView) cardView.findViewById(R.id.tv5);
                textView.setText(this.getResources().getString(R.string.Portion));
                textView.setTextColor(this.colorHeader);

                // separator line
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.line_grey_3_5, null);
                this.middleContainer.addView(cardView);

                for (int i = 0; i < type.length; i++) {

                    cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_5, null);
                    this.middleContainer.addView(cardView);

                    // left side
                    textView = (TextView) cardView.findViewById(R.id.tv1);
                    textView.setText(name[i]);
                    textView.setTextColor(this.colorHeader);

                    textView = (TextView) cardView.findViewById(R.id.tv2);
                    textView.setText(type[i]);

                    long longTime = 0;
                    // days, hours, minutes or seconds
                    String shortTimeName = null;
                    // Time is in seconds. Above one day it shows rounded days, above one hour
                    // rounded hours, above one minute truncated minutes, and otherwise seconds.
                    // Example: 200000 s is 2.31 days and shows 2d, 150 s shows 2m, and exactly
                    // 3600 s is not above one hour, so it shows 60m.
                    if (timeFloat[i] > 24 * 60 * 60) {
                        longTime = (long) ColorDefaults.roundValue((timeFloat[i] / 86400), 0);
                        shortTimeName = "d";
                    } else if (timeFloat[i] > 60 * 60) {

                        // round value
                        longTime = (long) ColorDefaults.roundValue((timeFloat[i] / 3600), 0);
                        shortTimeName = "h";
                    } else if (timeFloat[i] > 60) {
                        longTime = (long) (timeFloat[i] / 60);
                        shortTimeName = "m";
                    } else {
                        longTime = (long) (timeFloat[i] / 1);
                        shortTimeName = "s";
                    }

                    textView = (TextView) cardView.findViewById(R.id.tv3);
                    textView.setText(Long.toString(longTime) + shortTimeName);

                    String fStringSignalRssi = null;
                    // A measured average is shown as a percentage of 31, rounded to one decimal:
                    // an average of 15.5 prints 50.0%.
                    if (signalFloat[i] != 99.0f) {
                        fStringSignalRssi = Float.toString(ColorDefaults.roundValue(signalFloat[i] / 31 * 100, 1)) + "%";
                    } else {
                        fStringSignalRssi = "N/A";
                    }

                    textView = (TextView) cardView.findViewById(R.id.tv4);
                    textView.setText(fStringSignalRssi);

                    // duration portion
                    textView = (TextView) cardView.findViewById(R.id.tv5);
                    textView.setText(percent.get(i));
                    textView.setTextColor(this.colorHeader);

                }

                // show graph
                if (prefs.getInt("statShow", 1) == 1) {
                    // statShow 1 draws the pie of time per technology. 2 draws the status bar
                    // chart, which queries its own data and ignores these lists. 3 shows the table
                    // only. The menu is always added after the graph, for the same clearing reason
                    // as on the data page.
                    this.showStatsPieGraph(name, timeFloat);

                    addMenuRow("Network");

                } else if (prefs.getInt("statShow", 1) == 2) {
                    this.showStatsBarGraph(-1);
                    addMenuRow("Network");
                } else if (prefs.getInt("statShow", 1) == 3) {
                    addMenuRow("Network");
                }

            } else {

                // With no logged time at all, the page shows the not-available message, and the
                // menu still follows so the period can be changed.
                cardView = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.dialog_text_inflater_1, null);
                this.middleContainer.addView(cardView);

                textView = (TextView) cardView.findViewById(R.id.tv);
                textView.setTextColor(this.colorWhite);
                String text = "\n" + this.getResources().getString(R.string.StatsNotAvailable1) + "\n" + this.getResources().getString(R.string.StatsNotAvailable2);
                textView.setText(text);

                addMenuRow("Network");

            }

        } catch (Exception e) {
            Analytics.logError(context, logTag + ".StatsShow", e.toString());
        }
    }

    // get ringtone
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles three results: requests 2 and 3 store a picked ringtone for the lost-signal and
        // data-limit notifications, and purchaseRequestCode records a completed purchase.
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = null;

            try {
                // A missing intent or a null picked URI throws inside the try, and the catch
                // stores the fixed system ringtone URI string instead, so the preference is always
                // set after an OK result.
                uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                prefsEditor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
                prefsEditor.commit();
            } catch (Exception e) {
                prefsEditor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
                prefsEditor.commit();
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            Uri uri = null;

            try {
                uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                prefsEditor.putString("PrefsNotificationRingtoneDataLimit", uri.toString());
                prefsEditor.commit();
            } catch (Exception e) {
                prefsEditor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
                prefsEditor.commit();
            }
        }

        // purchase result
        if (requestCode == purchaseRequestCode) {
            // A resultCode of -1 is RESULT_OK. The returned JSON's productId must equal
            // purchaseProductId, which startPurchase set to the package name. A match stores peim,
            // sets the flag and rebuilds the action bar to hide the purchase icon; malformed JSON
            // changes nothing.
            String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == -1) {
                try {

                    JSONObject jo = new JSONObject(purchaseData);
                    String purchaseProduct = jo.getString("productId");
                    if (purchaseProduct.equals(purchaseProductId)) {

                        prefsEditor.putBoolean("peim", true);
                        prefsEditor.commit();

                        hasPurchase = true;
                        refreshActionBar();
                    }

                } catch (JSONException e) {
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyBackupChanged();

        // context is assigned before anything reads it; the billing, loading and chart methods all
        // use this field rather than this.
        this.context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The editor comes from the same default preferences as prefs, so values it commits show
        // up in later reads through prefs.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        setContentView(R.layout.activity_default);

        // get package information
        try {
            // The package name and version are cached on the instance; if the lookup fails, both
            // keep their initial values.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            this.packageName = packageInfo.packageName;
            this.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The three containers are looked up once here. Every page method adds views into them, so
        // they must exist before onResume runs, which the activity lifecycle ensures.
        this.topContainer = (ViewGroup) findViewById(R.id.viewGroupTop);
        this.middleContainer = (ViewGroup) findViewById(R.id.viewGroupMiddle);
        this.bottomContainer = (ViewGroup) findViewById(R.id.viewGroupBottom);

    }

    @Override
    protected void onPause() {
        // Unbinds billing, cancels a progress dialog that may still be open, then saves the
        // ColorDefaults state and flushes it.
        super.onPause();

        // unbind in app billing
        unbindBillingService();

        // dismiss
        dismissDialog();

        this.statsHelper.saveState(this.context);
        ColorDefaults.flush(this.context);
    }

    @Override
    public void onResume() {
        // Reloads the purchase flag from peim, then binds billing; binding here pairs with the
        // unbind in onPause. The theme is read before refreshActionBar because the bar's colours
        // depend on it, and refreshActionBar runs before the page dispatch because it loads
        // currentPage.
        super.onResume();

        // in app purchase, defaults to false
        hasPurchase = prefs.getBoolean("peim", false);

        // in app billing
        bindBillingService();

        colorTheme = ColorDefaults.getColorIndex(this.context);
        iconColor = prefs.getInt("iconColor", 0);

        refreshActionBar();

        // refresh content
        if (currentPage.equals("Home")) {
            // Only App and Data have their own loaders. Home, Network, Stats, Preferences, Help
            // and any unknown name all load the network statistics page.
            loadStatsPage();
        } else if (currentPage.equals("Network")) {
            loadStatsPage();
        } else if (currentPage.equals("App")) {
            loadAppStats();
        } else if (currentPage.equals("Data")) {
            loadDataStats();
        } else if (currentPage.equals("Stats")) {
            loadStatsPage();
        } else if (currentPage.equals("Preferences")) {
            loadStatsPage();
        } else if (currentPage.equals("Help")) {
            loadStatsPage();
        } else {
            loadStatsPage();
        }
    }

    @Override
    protected void onStart() {
        // Activity tracking starts here and stops in onStop; both calls are skipped when
        // FlavorCheck reports tracking disabled.
        super.onStart();
        if (!FlavorCheck.isTrackingDisabled(this.context)) {
            EasyTracker.getInstance(context).activityStart(this);
        }
    }

    @Override
    protected void onStop() {
        // Mirrors onStart, so the start and stop calls stay paired under the same FlavorCheck
        // condition.
        super.onStop();
        if (!FlavorCheck.isTrackingDisabled(this.context)) {
            EasyTracker.getInstance(context).activityStop(this);
        }
    }

}
