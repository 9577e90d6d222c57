/*
 * Home-screen widget showing the system-wide automatic sync setting; a tap opens OnOffActivity
 * with function 4. Update callbacks and every received broadcast redraw it through updateWidget,
 * which rebuilds the whole RemoteViews each time.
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

public class WidgetOfSync extends AppWidgetProvider {
	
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
		appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, WidgetOfSync.class));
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
		bndl.putInt("function", 4);
		intent = new Intent(context, app.ui.activity.OnOffActivity.class);
		intent.putExtras(bndl);
		// Request code 121 differs from the other toggle widgets' codes. Intents differing only in
		// extras count as equal, so this keeps this PendingIntent and its function extra separate.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 121, 
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);
		
		// Reads the global auto-sync switch, not the setting of any one account.
		if (android.content.ContentResolver.getMasterSyncAutomatically())
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_sync_on);
		else
			remoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_sync_off);

		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}
}
