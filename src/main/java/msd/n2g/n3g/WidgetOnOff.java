/*
 * Shows whether mobile data is on as a toggle widget: an image, an optional ON/OFF label and a tap
 * that opens LocalActivityOnOff with a function code. Both callbacks rebuild the view and push it
 * to the instances.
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
import app.datausage.classes.DataUsageUtils;

public class WidgetOnOff extends AppWidgetProvider {

	public void refreshWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_onoff);
		
		Bundle b = new Bundle();
		// Function code 1 travels to LocalActivityOnOff as an intent extra.
		b.putInt("function", 1);
		//click widget
		Intent intentt = new Intent(context, LocalActivityOnOff.class);
		intentt.putExtras(b);
		// Request code 98 with FLAG_CANCEL_CURRENT replaces the previous refresh's pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 98, intentt, PendingIntent.FLAG_CANCEL_CURRENT);
		rv.setOnClickPendingIntent(R.id.Widget, pendingIntent);
		
			// Mobile-data state is queried twice. If the two calls disagree, neither branch runs
			// and the layout's defaults remain.
			if (!DataUsageUtils.isMobileDataEnabled(context))
				{
					// The "WidgetText" preference, true by default, decides between the label and
					// an empty string.
					if (sPref.getBoolean("WidgetText", true)) rv.setTextViewText(R.id.tv, "OFF");
					else rv.setTextViewText(R.id.tv, "");
					rv.setImageViewResource(R.id.iv, R.drawable.data_disabled);
				}
				else if (DataUsageUtils.isMobileDataEnabled(context))
				{					
					if (sPref.getBoolean("WidgetText", true)) rv.setTextViewText(R.id.tv, "ON");
					else rv.setTextViewText(R.id.tv, "");
					rv.setImageViewResource(R.id.iv, R.drawable.data_enabled);
				}
		
		appWidgetManager.updateAppWidget(appWidgetIds, rv);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetOnOff.class));
		// Every broadcast received repaints all instances of this provider.
		if (appWidgetIds != null && appWidgetIds.length > 0) refreshWidget(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		refreshWidget(context, appWidgetManager, appWidgetIds);
	} 

}
