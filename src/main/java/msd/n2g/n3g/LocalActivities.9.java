package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.traffic.widget.classes.ColorDefaults;

@SuppressLint({ "SetJavaScriptEnabled", "CutPasteId" })
public class LocalActivities extends Activity {

	Context context;
	ProgressDialog progressDialog;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	ColorDefaults helper = new ColorDefaults();
	ViewGroup container, bottomContainer;

	String pendingTitle = "", contextMenu = "Home", label = "", textThree = "";
	int selectedTextColor = -1;
	boolean purchased;
	private int purchaseRequestCode;
	private String purchaseSku;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			try {
				Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
				editor.putString("PrefsNotificationRingtoneLostSignal", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone");
				editor.commit();
			}
		} else if (requestCode == 3) {
			try {
				Uri uri = (Uri) data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
				editor.putString("PrefsNotificationRingtoneDataLimit", uri.toString());
				editor.commit();
			} catch (Exception e) {
				editor.putString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone");
				editor.commit();
			}
		}

		if (requestCode == purchaseRequestCode && data != null) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					if (sku.equals(purchaseSku)) {
						editor.putBoolean("peim", true);
						editor.commit();
						purchased = true;
					}
				} catch (JSONException e) {
					return;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestBackup();
		
		context = LocalActivities.this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		if (prefs.getBoolean("EnforceEnglish", false)) {
			Locale locale;
			locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
		setContentView(R.layout.activity_default);
		
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			label = pInfo.packageName;
			textThree = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		loadSettings();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unbindBillingService();
		dismissProgress();
		editor.putString("ContextMenu", contextMenu).commit();
		helper.storePrefs(context);
		helper.storeState(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		purchased = prefs.getBoolean("peim", false);
		bindBillingService();
	}

	public void reloadViews() {
		try {
			container.removeAllViews();
			bottomContainer.removeAllViews();
			progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.Wait), true);
			final Handler handler = new Handler();
			// Rebuilds the views on a background thread and posts back through the handler
			new Thread(new ReloadViewsRunnable(this, handler)).start();
		} catch (Exception ex) {
		}
	}
}
