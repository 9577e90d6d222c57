/*
 * Shows a one-icon widget reflecting the system-wide automatic sync switch. onUpdate and every
 * received broadcast both lead to updateWidget. It builds fresh views with a tap action opening
 * ActivityOnOff with "function" 4, sets the icon and applies the views to all placed instances.
 */
package msd.n2g.n3g.dev;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivityOnOff;

public class WidgetOfSync extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the standard dispatch first, then redraws all instances of this provider for any
        // broadcast delivered to it.
        super.onReceive(context, intent);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetOfSync.class);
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

    public void updateWidget(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_onoff_notext);

        Bundle extras = new Bundle();
        extras.putInt("function", 4);
        Intent intent = new Intent(context, ActivityOnOff.class);
        intent.putExtras(extras);
        // Request code 121 keeps this PendingIntent distinct from the other ActivityOnOff widgets,
        // whose intents differ only in extras, which do not make PendingIntents distinct.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 121, intent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

        // getMasterSyncAutomatically reads the global auto-sync setting, not any single account's
        // setting, and the icon follows it on each redraw.
        if ( ContentResolver.getMasterSyncAutomatically() ) mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_sync_on);
        else mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_sync_off);

        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }
}
