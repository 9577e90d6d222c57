/*
 * Activity with no UI, started with an int extra "function" that picks one switch action. Code 1
 * toggles mobile data, 2 starts the Wi-Fi switch service, 3 starts the tether switch service and 4
 * flips master sync. onCreate sends a Tracker event, then calls the matching method. Each of those
 * methods calls finish itself.
 */
package msd.n2g.n3g.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.Tracker;
import msd.n2g.n3g.service.SwitchTetherService;
import msd.n2g.n3g.service.SwitchWifiService;
import msd.n2g.n3g.telephony.MobileDataToggler;

public class MyActivityOnOff extends Activity 
{
		
	Context appContext;	
			
	private void toggleMobileData()
	{
		// From API 21 toggling goes through MobileDataToggler, only when both checks pass;
		// otherwise a message is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {        	
			if (!b.b.b.a_2.b() || !b.b.b.a_2.a() )
			{
				Toast.makeText(appContext, getString(R.string.LollipopMobileData) , Toast.LENGTH_LONG).show();
			}
			else
			{
				try
				{
					MobileDataToggler.toggleMobileData(appContext);
				}
				catch (Exception e)
	    		{
	    			// The failure is only logged; finish below still closes the activity.
	    			com.crashlytics.android.Crashlytics.logException(e);
	    		}
			}
        }
		else
		{
			// One attempt to flip the reported mobile data state
			if (DataUsageUtils.isMobileDataEnabled(appContext))
			{					
				// One attempt: the setting may not change, so this does not wait for it.
				if (DataUsageUtils.isMobileDataEnabled(appContext))
		        {
					DataUsageUtils.setMobileDataEnabled(appContext, false);		        	
		        }									
		        
			}
			else if (!DataUsageUtils.isMobileDataEnabled(appContext))
			{
				if (!DataUsageUtils.isMobileDataEnabled(appContext))
				{
					DataUsageUtils.setMobileDataEnabled(appContext, true );	        	
		        }
		        
			}
			// Refreshes the status notification after the change.
			ColorDefaults.updateNotification(appContext, 1);
		}
		finish();
	}
	private void toggleSync()
	{
		try
		{
	        // Flips the device-wide auto-sync setting to its opposite, then asks DataUsageUtils to
	        // schedule a sync update.
	        boolean sync = ContentResolver.getMasterSyncAutomatically();
	        if (sync)
	            ContentResolver.setMasterSyncAutomatically(false);
	        else
	            ContentResolver.setMasterSyncAutomatically(true);
	        DataUsageUtils.scheduleSyncUpdate(appContext);
		}
		catch (Exception e)
		{
			com.crashlytics.android.Crashlytics.logException(e);
		}
		finish();
	}
	private void startWifiService()
	{
		// The actual switching is left to the service, so the activity can finish at once.
		appContext.startService(new Intent(appContext, SwitchWifiService.class));
		finish();
	}
	private void startTetherService()
	{
		appContext.startService(new Intent(appContext, SwitchTetherService.class));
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
        	// getInt returns 0 when the key is absent, which matches none of the codes.
        	int function = extras.getInt("function");
            if (function == 1)
            {
            	Tracker.sendEvent(appContext, "On/Off", "MobileData");
	            toggleMobileData();	            
            }
            else if (function == 2)
            {
            	Tracker.sendEvent(appContext, "On/Off", "Wi-Fi");
            	startWifiService();
            }
            else if (function == 3)
            {
            	Tracker.sendEvent(appContext, "On/Off", "Tether");
            	startTetherService();
            }
            else if (function == 4)
            {
            	Tracker.sendEvent(appContext, "On/Off", "Sync");
            	toggleSync();
            }
        }
        catch (Exception e)
        {
        	// Missing extras make getExtras return null, which throws here and leads straight to
        	// finish with no action.
        	finish();
        }
    }     
}
