/*
 * Shows a one-icon widget reflecting whether Wi-Fi is enabled, read from WifiManager on each
 * redraw. onUpdate and every received broadcast both lead to updateWidget. It sets a tap action
 * opening ActivityOnOff with "function" 2, picks the icon and applies the same views to all placed
 * instances.
 */
package msd.n2g.n3g.dev;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivityOnOff;

public class WidgetOfWifi extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the standard dispatch first, then redraws every placed instance for any broadcast
        // delivered to this provider.
        super.onReceive(context, intent);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetOfWifi.class);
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
        extras.putInt("function", 2);
        Intent intent = new Intent(context, ActivityOnOff.class);
        intent.putExtras(extras);
        // Request code 122 separates this PendingIntent from the other ActivityOnOff widgets.
        // Their intents differ only by the "function" extra, which alone would not make them
        // distinct.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 122, intent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // isWifiEnabled is true only in the fully enabled state, so while Wi-Fi is still turning
        // on the off icon shows.
        if ( wifiManager.isWifiEnabled() ) mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_on);
        else mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_off);

        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }
}
