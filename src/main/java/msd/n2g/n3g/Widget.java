/*
 * Home-screen widget provider that redraws every instance from two default shared-preference ints
 * written outside this file: "icon", a drawable resource id, and "status", a network-type code.
 * onUpdate and onReceive both lead into updateWidgets. updateWidgets builds a single RemoteViews
 * and pushes it to every id it is given, so all instances show the same thing. Tapping a widget
 * opens the phone app's mobile network settings screen. The text label is a NetworkHelper prefix
 * plus a network name, unless the "WidgetText" preference turns the label off.
 */
package msd.n2g.n3g;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.RemoteViews;

import msd.n2g.n3g.classes.NetworkHelper;

public class Widget extends AppWidgetProvider 
{
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing status reads as 0 and is shown as "N/A".
        int status = preferences.getInt("status", 0);
        int icon = preferences.getInt("icon", 0);
        // With no stored icon the method returns without touching the widgets, so no click handler
        // or text is set either.
        if (icon != 0)
        {
        	RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget);
            // The explicit component set below decides which activity opens; the roaming-settings
            // action stays on the intent.
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                // ICE_CREAM_SANDWICH_MR1 is API 15, so API 16 and up target MobileNetworkSettings
                // and API 15 and below target the phone app's Settings class.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                	String className = "com.android.phone.MobileNetworkSettings";
                    ComponentName cn = new ComponentName("com.android.phone",className);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(cn);
                    // NEW_TASK is needed because the activity is started from a widget, outside
                    // any existing task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } 
                else 
                {
                	String className = "com.android.phone.Settings";
                	ComponentName cn = new ComponentName("com.android.phone",className);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                
                // A fixed request code of 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                // across updates and refreshes its intent each time.
                PendingIntent pi = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);            	
	    	    views.setOnClickPendingIntent(R.id.Widget, pi);
            // The label is shown unless "WidgetText" has been saved as false.
            boolean WidgetText = preferences.getBoolean("WidgetText", true);
            if (WidgetText)
            {
	            NetworkHelper networkHelper = new NetworkHelper();
	            // Codes 1 to 15 match the values of TelephonyManager's NETWORK_TYPE_ constants;
	            // for example, status 13 with a prefix P gives P + "LTE". Any code outside 0 to 15
	            // sets no text, so the label keeps the layout's own text.
	            if (status == 0)
	            {
	                views.setTextViewText(R.id.tv, "N/A");
	                
	            }
	            else if (status == 1)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "GPRS" );
	            }
	            else if (status == 2)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "EDGE" );
	            }
	            else if (status == 3)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "UMTS" );
	            }
	            else if (status == 4)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "CDMA" );
	            }
	            else if (status == 5)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "EVDO 0" );
	            }
	            else if (status == 6)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "EVDO A" );
	            }
	            else if (status == 7)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "1xRTT" );
	            }
	            else if (status == 8)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "HSDPA" );
	            }
	            else if (status == 9)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "HSUPA" );
	            }
	            else if (status == 10)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "HSPA" );
	            }
	            else if (status == 11)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "IDEN");
	            }
	            else if (status == 12)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "EVDO B" );
	            }
	            else if (status == 13)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "LTE" );
	            }
	            else if (status == 14)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "EHRPD" );
	            }
	            else if (status == 15)
	            {
	                views.setTextViewText(R.id.tv, networkHelper.getWidgetPrefix(context) + "HSPAP" );
	            }
            }
            else
            {
	            // An empty string blanks the label while the icon is still shown.
	            views.setTextViewText(R.id.tv, "" );
            }
            views.setImageViewResource(R.id.iv, icon);
            
            // One call updates all ids with the same views, replacing whatever each widget showed
            // before.
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        // Every broadcast this provider receives, not only update broadcasts, leads to a full
        // redraw below.
        super.onReceive(context, intent);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, Widget.class);
        // Looks up all live instances of this provider, because the incoming intent may carry no
        // widget ids.
        int[] mAppWidgetIds = mgr.getAppWidgetIds(cn);
        if (mAppWidgetIds != null && mAppWidgetIds.length > 0)
            {
        	updateWidgets(context, AppWidgetManager.getInstance(context), mAppWidgetIds);
            }
    }
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The system supplies only the ids being updated, so only those are redrawn on this path.
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
