/*
 * Shows a one-icon widget for Wi-Fi tethering. Unlike the other toggles, it does not query the
 * system; the icon follows a stored "WifiTetherEnabled" preference. onUpdate and every received
 * broadcast lead to updateWidget. It sets a tap action opening ActivityOnOff with "function" 3 and
 * applies the views to all placed instances.
 */
package msd.n2g.n3g.dev;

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

import msd.n2g.n3g.R;
import msd.n2g.n3g.dev.activities.ActivityOnOff;

public class WidgetOfWifiTether extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs the standard dispatch first, then redraws all instances for any broadcast delivered
        // to this provider.
        super.onReceive(context, intent);

        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetOfWifiTether.class);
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
        extras.putInt("function", 3);
        Intent intent = new Intent(context, ActivityOnOff.class);
        intent.putExtras(extras);
        // Request code 123 keeps this PendingIntent distinct from the other ActivityOnOff widgets,
        // since their differing extras alone would not.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 123, intent, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The icon shows on only after something writes true under "WifiTetherEnabled", which
        // defaults to false. It can therefore differ from the real tethering state.
        if ( prefs.getBoolean("WifiTetherEnabled", false) ) mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_tether_on);
        else mRemoteViews.setImageViewResource(R.id.iv, R.drawable.widget_of_wifi_tether_off);

        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }
}
