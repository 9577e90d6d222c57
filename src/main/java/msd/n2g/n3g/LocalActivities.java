package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.UUID;
import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;
import app.traffic.widget.classes.ColorDefaults;
import app.traffic.widget.classes.DataFormatter;
import msd.n2g.n3g.data.DayUsageDb;

@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity {
    Context context;
    int colorTheme;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    DayUsageDb helper2;
    ColorDefaults helper = new ColorDefaults();
    DataFormatter dataFormatter = new DataFormatter();
    String contextMenu = "Home";
    String pendingTitle = "";
    int iconColor = 0;
    int firstDay = 0;
    ViewGroup container;
    ViewGroup actionBarContainer;
    ViewGroup bottomContainer;
    String label = "";
    String textThree = "";
    View actionBar;
    View currentRow;
    View currentView;
    LinearLayout layoutContainer;
    TextView textView;
    int colorGreyDark = 0xff1E1E1E;
    int colorBlack = 0xff000000;
    int selectedTextColor = 0xffffffff;
    int appTextColor = 0xffA4A4A4;
    int dataTextColor = 0xfff2f2f2;
    IInAppBillingService billingService;
    final int columnCount = 8;
    final int rowCount = 3;
    final int spacingLarge = 7;
    final int spacingSmall = 2;
    float mobileDownload = 0;
    float mobileReceived = 0;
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
    float hspapTraffic = 0;
    float wifiDownload = 0;
    float wifiReceived = 0;
    ProgressDialog progressDialog;
    float[] networkShares = new float[16];
    float[] networkSignals = new float[16];
    boolean isLoaded = false;
    boolean purchased = false;

    private int purchaseRequestCode = 1001;
    private String developerPayload = UUID.randomUUID().toString(); 
    private String packageName = UUID.randomUUID().toString();
    private String itemType = "inapp";
    
    private void showColorDialog(String skey, LinearLayout widget) {
        try {
            final String key = skey;
            final LinearLayout ref = widget;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_color);
            dialog.setCancelable(true);
            dialog.show();
            LinearLayout llgrey = (LinearLayout) dialog.findViewById(R.id.ll_grey);
            llgrey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorTheme = helper.i(context);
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
                    colorTheme = helper.e(context);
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
                    colorTheme = helper.a(context);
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
                    colorTheme = helper.b(context);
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
                    colorTheme = helper.d(context);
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
                    colorTheme = helper.h(context);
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
                    colorTheme = helper.g(context);
                    editor.putInt(key, colorTheme);
                    editor.commit();
                    ref.setBackgroundColor(colorTheme);
                    dialog.dismiss();
                    reloadViews();
                }
            });

            LinearLayout llyellow = (LinearLayout) dialog.findViewById(R.id.ll_yellow1);
            llyellow.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    colorTheme = helper.f(context);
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

    private void dismissProgress() {
        try {
            progressDialog.cancel();
        } catch (Exception ex) {
        }
    }
  
    private void loadSettings() {
        colorTheme = helper.a(context);
        iconColor = prefs.getInt("iconColor",0);
        // Initialize the database
        helper2 = new DayUsageDb(context);
        checkFirstStart();
        container = (ViewGroup) findViewById(R.id.viewGroupTop);
        actionBarContainer = (ViewGroup) findViewById(R.id.viewGroupMiddle);
        bottomContainer = (ViewGroup) findViewById(R.id.viewGroupBottom);
        
        // Restore the last selected section
        contextMenu = prefs.getString("ContextMenu", contextMenu);
        if(contextMenu.equals("Home")) {
            showHelpTexts();
        } else if(contextMenu.equals("App")) {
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

    private void bindBillingService() {
        try {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) {
        }
    }

    private ServiceConnection serviceConnection = new BillingConnection(this);

    // Looks through the owned in-app items and stores whether the app's own product was bought
    final void restorePurchases() {
      try {
        purchased = false;
        packageName = getPackageName();
        Bundle ownedItems = billingService.getPurchases(3, getPackageName(), itemType, null);
        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i).toString();
                JSONObject jo = new JSONObject(purchaseData);
                String productId = jo.getString("productId");
                if(productId.equals(packageName)) {
                    purchased = true;
                }
            }
        }
        editor.putBoolean("peim",purchased);
        editor.commit();
        } catch (Exception ex) {
       }
    }
    
    final void buyProduct() {
    try {
        packageName = getPackageName();
        Bundle buyIntentBundle = billingService.getBuyIntent(3, context.getPackageName(), packageName, itemType, developerPayload);
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
        } catch (Exception ex) {
        }
    }

    private void unbindBillingService() {
        try {
            if (serviceConnection != null) {
                context.unbindService(serviceConnection);
            }
        } catch(Exception ex) {
        }
    }

    public void requestBackup() {
        new BackupManager(this).dataChanged();
    }
}
