/*
 * Home-screen widget that shows whether mobile data is enabled and, when tapped, opens
 * OnOffActivity with function 1. Both onUpdate and onReceive end in updateWidget, which rebuilds
 * the whole RemoteViews and pushes it to the given widget ids.
 */
package msd.n2g.n3g;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import app.datausage.classes.DataUsageUtils;

public class WidgetOfData extends AppWidgetProvider {
	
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
		// Every broadcast delivered to this provider, not only update requests, redraws all placed
		// instances of this widget; nothing happens when none are placed.
		appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, WidgetOfData.class));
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
		bndl.putInt("function", 1);
		intent = new Intent(context, app.ui.activity.OnOffActivity.class);
		intent.putExtras(bndl);
		// Request code 120 keeps this PendingIntent apart from the other toggle widgets. Their
		// intents differ only in the function extra, which intent matching ignores, so with a
		// shared code FLAG_UPDATE_CURRENT would overwrite one shared extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 120, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);
		
		if (!DataUsageUtils
				.isMobileDataEnabled(context))
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_data_off);
		else if (DataUsageUtils.isMobileDataEnabled(context))
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_data_on);
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
