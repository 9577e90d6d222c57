/*
 * Shows a one-icon widget reflecting whether mobile data is on, as
 * ColorDefaults.isMobileDataEnabled reports it. Every received broadcast and onUpdate lead to
 * updateWidget. It rebuilds the views, sets a tap action opening ActivityOnOff with "function" 1,
 * and applies them to all instances.
 */
package msd.n2g.n3g.dev;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivityOnOff;
import app.traffic.widget.classes.ColorDefaults;

public class WidgetOfData extends AppWidgetProvider {

    /**
     * Refreshes every placed instance on any broadcast delivered to this provider, not only on the
     * periodic update.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetOfData.class);
        int[] appWidgetIds = mAppWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            updateWidget(context, mAppWidgetManager, appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        updateWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Builds the RemoteViews from scratch on each call, so the icon always reflects the state read
     * during this call.
     */
    public void updateWidget(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_onoff_notext);

        Bundle extras = new Bundle();
        extras.putInt("function", 1);
        Intent intent = new Intent(context, ActivityOnOff.class);
        intent.putExtras(extras);
        // The toggle widgets all target ActivityOnOff and differ only in extras. Extras do not
        // make PendingIntents distinct, so request code 120 keeps this one separate. With flag 0,
        // a shared code would reuse another widget's "function" value.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 120, intent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

        // Chooses the off drawable when mobile data is reported disabled, and the on drawable
        // otherwise.
        if ( !ColorDefaults.isMobileDataEnabled(context) ) mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_data_off);
        else if ( ColorDefaults.isMobileDataEnabled(context) ) mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_data_on);

        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }
}
