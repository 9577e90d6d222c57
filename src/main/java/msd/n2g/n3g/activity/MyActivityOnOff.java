package msd.n2g.n3g.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import msd.n2g.n3g.R;
import msd.n2g.n3g.alert.AlertNotifier;
import msd.n2g.n3g.classes.AnalyticsTracker;
import msd.n2g.n3g.classes.NetworkHelper;
import msd.n2g.n3g.constants.NetworkConstants;
import msd.n2g.n3g.mobiledata.MobileDataSwitcher;
import msd.n2g.n3g.service.MyServiceSwitchTether;
import msd.n2g.n3g.service.MyServiceSwitchWifi;

/**
 * No-UI activity that toggles a feature picked by the integer "function" extra and then finishes.
 */
public class MyActivityOnOff extends Activity 
{
		
	Context appContext;	
	NetworkHelper networkHelper = new NetworkHelper();
			
	private void toggleMobileData()
	{
		// From API 21 toggling goes through MobileDataSwitcher, only when both checks pass;
		// otherwise a message is shown.
		if (Build.VERSION.SDK_INT >= 21)
        {        	
			if (!com.b.a.a_2.c() || !com.b.a.a_2.b() )
			{
				Toast.makeText(appContext, getString(R.string.LollipopMobileData) , Toast.LENGTH_LONG).show();
			}
			else
			{
				try
				{
					MobileDataSwitcher.toggle(appContext);
				}
				catch (Exception e)
	    		{
	    			
	    		}
			}
        }
		else
		{
			// Keep switching until the reported mobile data state has flipped
			if (networkHelper.isMobileDataEnabled(appContext))
			{					
				// Loops until the state reads off; it never ends if the setting cannot be changed.
				while (networkHelper.isMobileDataEnabled(appContext))
		        {
					networkHelper.setMobileDataEnabled(appContext, false);		        	
		        }									
		        
			}
			else if (!networkHelper.isMobileDataEnabled(appContext))
			{
				while (!networkHelper.isMobileDataEnabled(appContext))
				{
					networkHelper.setMobileDataEnabled(appContext, true );	        	
		        }
		        
			}
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
			// Refreshes the alert notification with the saved alert preference after the change.
			AlertNotifier.update(appContext, 1, prefs.getBoolean(NetworkConstants.ALERT_KEY, false), true);
		}
		finish();
	}
	private void toggleSync()
	{
		try
		{
	        // Flips the global auto-sync flag and reports the new state.
	        boolean sync = ContentResolver.getMasterSyncAutomatically();
	        if (sync)
	            ContentResolver.setMasterSyncAutomatically(false);
	        else
	            ContentResolver.setMasterSyncAutomatically(true);
	        networkHelper.notifySyncChanged(appContext);
		}
		catch (Exception e)
		{
			
		}
		finish();
	}
	private void startWifiService()
	{
		appContext.startService(new Intent(appContext, MyServiceSwitchWifi.class));
		finish();
	}
	private void startTetherService()
	{
		appContext.startService(new Intent(appContext, MyServiceSwitchTether.class));
		finish();
	}
    @Override    
    public void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);
        appContext = this;
        try
        {
        	Bundle extras = getIntent().getExtras();
        	// Missing extras throw here and are caught, which only finishes; values other than 1
        	// to 4 do nothing and leave the activity open.
        	int function = extras.getInt("function");
            if (function == 1)
            {
            	AnalyticsTracker.trackEvent(appContext, "On/Off", "MobileData");
	            toggleMobileData();	            
            }
            else if (function == 2)
            {
            	AnalyticsTracker.trackEvent(appContext, "On/Off", "Wi-Fi");
            	startWifiService();
            }
            else if (function == 3)
            {
            	AnalyticsTracker.trackEvent(appContext, "On/Off", "Tether");
            	startTetherService();
            }
            else if (function == 4)
            {
            	AnalyticsTracker.trackEvent(appContext, "On/Off", "Sync");
            	toggleSync();
            }
        }
        catch (Exception e)
        {
        	finish();
        }
    }     
}
