/*
 * Android home-screen widget provider that fills a black-themed layout with traffic totals and a
 * ten-step colored bar. Both entry points, onUpdate and onReceive, funnel into updateWidgets,
 * which builds one RemoteViews and pushes it to every given widget id. Values come from
 * ColorDefaults.getTrafficData, called once with 1 and, when the "peim" preference is set, again
 * with 30. Each call yields four floats: two for the period and two for the month. The bar's fill
 * comes from the "limitPercent" preference and its color from ColorDefaults.getColorIndex. Tapping
 * the widget opens Activity08.
 */
package msd.n2g.n3g.dev;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Keeps no fields, so every refresh rebuilds the whole view from preferences and ColorDefaults,
 * and nothing carries over between calls.
 */
public class WidgetData21Black extends AppWidgetProvider {

    /**
     * Applies one RemoteViews to all ids in appWidgetIds. When TrafficStats reports -1 for total
     * sent bytes (the platform's unsupported value) or "Statistic" is false, only the click intent
     * is set, and the text views keep whatever the layout defines.
     */
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // These four locals are reused. The second getTrafficData call overwrites them, so the
        // left column must be written before that call.
        float periodRx, periodTx, monthRx, monthTx;

        Intent intent = new Intent(context, Activity08.class);
        // Request code 110 together with FLAG_CANCEL_CURRENT makes each refresh cancel the
        // previous matching PendingIntent and replace it with a fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 110, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_data_21_black);
        // The click target is attached before the statistics check, so the widget stays tappable
        // even when no numbers are shown.
        widgetView.setOnClickPendingIntent(R.id.WidgetData21B, pendingIntent);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Both conditions must hold; "Statistic" defaults to true when the preference has never
        // been stored.
        if ((TrafficStats.getTotalTxBytes()!= -1) && ((sp.getBoolean("Statistic",true) == true)))
        {
            // Defaults to 1 when unset and is passed unchanged to both getTrafficData calls.
            int firstDay = sp.getInt("firstDayForStatistic",1);
            float[] res;
            // Only indices 0 to 3 are read, so the returned array needs at least four elements or
            // the reads below throw.
            res = ColorDefaults.getTrafficData(context, 1, firstDay);
            periodRx=res[0];
            periodTx=res[1];
            monthRx=res[2];
            monthTx=res[3];

            // Today
            widgetView.setTextViewText(R.id.tv2l, ColorDefaults.formatSize(ColorDefaults.roundValue(periodTx+periodRx,1)));
            // Shows the month total minus the period total. Example: month rx 500 and tx 300 give
            // 800, period rx 50 and tx 30 give 80, so roundValue(720, 1) is formatted and shown.
            widgetView.setTextViewText(R.id.tv3l, ColorDefaults.formatSize(ColorDefaults.roundValue((monthTx+monthRx)-(periodRx+periodTx), 1)));

            // "peim" defaults to false; in that case the right column gets the "Premium" text and
            // the bar is left as the layout defines it.
            if (sp.getBoolean("peim",false) == true)
            {
                // Same arithmetic as the left column, but for the second argument 30. The results
                // go to tv2r and tv3r using the same sum and the same month-minus-period
                // difference.
                res = ColorDefaults.getTrafficData(context, 30, firstDay);
                periodRx=res[0];
                periodTx=res[1];
                monthRx=res[2];
                monthTx=res[3];

                widgetView.setTextViewText(R.id.tv2r, ColorDefaults.formatSize(ColorDefaults.roundValue(periodTx+periodRx, 1)));
                widgetView.setTextViewText(R.id.tv3r, ColorDefaults.formatSize(ColorDefaults.roundValue((monthTx+monthRx)-(periodRx+periodTx), 1)));

                // Left and right end pieces are swapped below API level 11
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                    // Below Honeycomb the end pieces are swapped, so iv000 gets the right-hand
                    // drawable and iv100 the left-hand one. Each colored branch below repeats this
                    // swap.
                    widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_black_left);
                    widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_black_right);
                } else {
                    widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_black_right);
                    widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_black_left);
                }
                // Every segment is set to black first. The color branches only overwrite segments
                // whose threshold is reached, so the remaining ones stay black.
                widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_black_center);
                widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_black_center);


                // Defaults to 0. Any value of 0 or less skips coloring and leaves all eleven
                // segments black.
                int perone = sp.getInt("limitPercent",0);

                // Segment iv000 lights for any positive value, iv010 through iv090 light at each
                // multiple of 10 up to 90, and iv100 only at 100 or more. Example: 45 colors
                // iv000, iv010, iv020, iv030 and iv040, and leaves iv050 through iv100 black.
                if ((sp.getBoolean("Statistic",true) == true) && (perone > 0))
                {
                    // Values 1 to 5 select the green, blue, purple, red and orange drawables in
                    // turn. Any other value matches no branch, so the bar stays black.
                    int colorIndex = ColorDefaults.getColorIndex(context);
                    if (colorIndex == 1)
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_left);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_right);
                        }
                        else {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_right);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_left);
                        }
                        // The thresholds are cumulative independent ifs rather than else-ifs, so a
                        // higher percentage also colors every lower segment.
                        if (perone >= 10) widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_green_center);
                        if (perone >= 20) widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_green_center);
                        if (perone >= 30) widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_green_center);
                        if (perone >= 40) widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_green_center);
                        if (perone >= 50) widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_green_center);
                        if (perone >= 60) widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_green_center);
                        if (perone >= 70) widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_green_center);
                        if (perone >= 80) widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_green_center);
                        if (perone >= 90) widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_green_center);
                    } else if (colorIndex == 2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_left);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_right);
                        }
                        else {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_right);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_left);
                        }
                        if (perone >= 10) widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_blue_center);
                        if (perone >= 20) widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_blue_center);
                        if (perone >= 30) widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_blue_center);
                        if (perone >= 40) widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_blue_center);
                        if (perone >= 50) widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_blue_center);
                        if (perone >= 60) widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_blue_center);
                        if (perone >= 70) widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_blue_center);
                        if (perone >= 80) widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_blue_center);
                        if (perone >= 90) widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_blue_center);
                    } else if (colorIndex == 3) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_left);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_right);
                        }
                        else {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_right);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_left);
                        }
                        if (perone >= 10) widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_purple_center);
                        if (perone >= 20) widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_purple_center);
                        if (perone >= 30) widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_purple_center);
                        if (perone >= 40) widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_purple_center);
                        if (perone >= 50) widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_purple_center);
                        if (perone >= 60) widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_purple_center);
                        if (perone >= 70) widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_purple_center);
                        if (perone >= 80) widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_purple_center);
                        if (perone >= 90) widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_purple_center);
                    }
                    else if (colorIndex == 4) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_left);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_right);
                        }
                        else {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_right);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_left);
                        }
                        if (perone >= 10) widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_red_center);
                        if (perone >= 20) widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_red_center);
                        if (perone >= 30) widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_red_center);
                        if (perone >= 40) widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_red_center);
                        if (perone >= 50) widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_red_center);
                        if (perone >= 60) widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_red_center);
                        if (perone >= 70) widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_red_center);
                        if (perone >= 80) widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_red_center);
                        if (perone >= 90) widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_red_center);
                    }
                    else if (colorIndex == 5) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_left);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_right);
                        }
                        else {
                            if (perone > 0) widgetView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_right);
                            if (perone >= 100) widgetView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_left);
                        }
                        if (perone >= 10) widgetView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_orange_center);
                        if (perone >= 20) widgetView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_orange_center);
                        if (perone >= 30) widgetView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_orange_center);
                        if (perone >= 40) widgetView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_orange_center);
                        if (perone >= 50) widgetView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_orange_center);
                        if (perone >= 60) widgetView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_orange_center);
                        if (perone >= 70) widgetView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_orange_center);
                        if (perone >= 80) widgetView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_orange_center);
                        if (perone >= 90) widgetView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_orange_center);
                    }
                }

            } else {
                // Without "peim" the right column shows this literal text, and the second
                // getTrafficData call is never made.
                widgetView.setTextViewText(R.id.tv2r, "Premium");
                widgetView.setTextViewText(R.id.tv3r, "Premium");
            }
        }

        // Runs on every path, including when statistics are skipped, so each id always receives at
        // least the click intent.
        appWidgetManager.updateAppWidget(appWidgetIds, widgetView);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The base class turns an APPWIDGET_UPDATE broadcast into an onUpdate call, so such a
        // broadcast refreshes once there and again below. Every other broadcast delivered to this
        // receiver triggers the refresh below as well.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Looks up every placed instance of this provider, not just the ids carried by the intent.
        // Nothing is refreshed when the list is null or empty.
        ComponentName name = new ComponentName(context, WidgetData21Black.class);
        int[] ids = appWidgetManager.getAppWidgetIds(name);
        if ((ids != null) && (ids.length > 0))
            updateWidgets(context, appWidgetManager, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Refreshes only the ids the system passed in, unlike onReceive, which looks up every
        // instance itself.
        updateWidgets(context, appWidgetManager, appWidgetIds);

    }

}
