/*
 * Home-screen widget for Wi-Fi tethering; a tap opens OnOffActivity with function 3. Its on or off
 * image comes from a stored preference rather than from the system. It is redrawn through
 * updateWidget on updates and on every broadcast it receives.
 */
package msd.n2g.n3g;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class WidgetOfWifiTether extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		updateWidget(context, appWidgetManager, appWidgetIds);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		int[] appWidgetIds;
		AppWidgetManager awm = AppWidgetManager.getInstance(context);
		// Looks up every instance of this provider so all are redrawn together; an empty list
		// skips the update.
		appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, WidgetOfWifiTether.class));
		if (appWidgetIds != null && appWidgetIds.length > 0) {
			awm = AppWidgetManager.getInstance(context);
			updateWidget(context, awm, appWidgetIds);
		}
	}
	
	private void updateWidget(Context context,
			AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 
				R.layout.widget_onoff_notext);
		
		Bundle bndl = new Bundle();
		Intent intent = null;
		bndl.putInt("function", 3);
		intent = new Intent(context, app.ui.activity.OnOffActivity.class);
		intent.putExtras(bndl);
		// Request code 123 keeps this PendingIntent distinct from the other toggle widgets'
		// intents, which differ only in their extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 123, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Shows the value last saved under WifiTetherEnabled, and off when the key is absent. The
		// image changes only when something writes that preference and the widget is then redrawn.
		if (prefs.getBoolean("WifiTetherEnabled", false))
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_tether_on);
		else
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_tether_off);

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
