/*
 * Home-screen widget showing whether Wi-Fi is enabled; a tap opens OnOffActivity with function 2.
 * onUpdate and every received broadcast redraw all instances through updateWidget, which rebuilds
 * the whole RemoteViews each time.
 */
package msd.n2g.n3g;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.RemoteViews;

public class WidgetOfWifi extends AppWidgetProvider {
	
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
		appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, WidgetOfWifi.class));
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
		bndl.putInt("function", 2);
		intent = new Intent(context, app.ui.activity.OnOffActivity.class);
		intent.putExtras(bndl);
		// Request code 122 differs from the other toggle widgets' codes. Intents differing only in
		// extras count as equal, so this keeps this PendingIntent and its function extra separate.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 122, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

		// isWifiEnabled is true only in the fully enabled state, so the off image shows while
		// Wi-Fi is still turning on.
		if ( ((WifiManager) context.getSystemService(
				Context.WIFI_SERVICE)).isWifiEnabled())
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_on);
		else
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_off);

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
