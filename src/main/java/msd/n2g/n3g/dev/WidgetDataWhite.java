/*
 * Draws a home-screen widget showing the traffic used and remaining for a period chosen in the
 * default shared preferences, with an optional eleven-segment bar. Both onUpdate and onReceive
 * lead to updateWidget. It builds a fresh RemoteViews from widget_data_white, sets a tap action
 * that opens ActivityDataChangeDay, fills in the figures and pushes the result to every widget id
 * at once. The figures come from the four-float array returned by ColorDefaults.getTrafficData.
 * The bar fill comes separately from the stored "limitPercent", so the numbers and the bar can
 * disagree. When the device keeps no traffic counters, or "Statistic" is off, only the tap action
 * is set and the layout's own values show.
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
import msd.n2g.n3g.dev.activities.ActivityDataChangeDay;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Holds no fields; every redraw rereads preferences and system state, so nothing carries over
 * between broadcasts.
 */
public class WidgetDataWhite extends AppWidgetProvider {

    /**
     * Redraws all placed instances on any broadcast this provider receives, not only on update
     * actions. super.onReceive already dispatches the standard widget actions, so an update
     * broadcast runs updateWidget twice: once through onUpdate and once here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // Looks up the ids of every placed instance of this provider through its ComponentName,
        // ignoring any ids carried in the intent.
        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetDataWhite.class);
        int[] appWidgetIds = mAppWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        // An empty or null array means no instance is placed, so no views are built.
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            updateWidget(context, mAppWidgetManager, appWidgetIds);
        }
    }

    /**
     * Receives the ids the system asks to refresh and delegates, so system-driven and
     * broadcast-driven refreshes draw the same way.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        updateWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Builds one RemoteViews and applies it to all given ids, so every instance shows identical
     * content. A new RemoteViews starts from the layout, so anything not set on a given call falls
     * back to the layout's values rather than keeping an earlier state. This covers texts in
     * skipped branches and bar images when "peim" is off.
     */
    public void updateWidget(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_data_white);

        Intent intent = new Intent(context, ActivityDataChangeDay.class);
        // Request code 105 keeps this PendingIntent apart from the toggle widgets' codes 120 to
        // 123. FLAG_UPDATE_CURRENT makes a repeat call reuse the existing one and overwrite its
        // extras, of which this intent has none.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 105, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.Widget, pendingIntent);

        SharedPreferences prefs    = PreferenceManager.getDefaultSharedPreferences(context);
        // TrafficStats returns UNSUPPORTED when the device keeps no traffic counters. In that case
        // the whole data block is skipped, and the views carry only the click action.
        if (TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED)
        {
            // "Statistic" defaults to true, so figures appear before the key is ever written.
            if ( prefs.getBoolean("Statistic", true) )
            {
                // firstDayForStatistic and WidgetData both default to 1 and go straight into
                // getTrafficData; WidgetData also picks the period label below.
                int firstDayForStatistic = prefs.getInt("firstDayForStatistic", 1);
                int WidgetData = prefs.getInt("WidgetData", 1);
                // The returned array must hold at least four entries, or the reads below throw.
                float[] arrayData = ColorDefaults.getTrafficData(context, WidgetData, firstDayForStatistic);

                // Entries 0 and 1 are summed as usage, while entries 2 and 3 are summed as the
                // allowance.
                float currentWSent     = arrayData[0];
                float currentWReceived = arrayData[1];
                float limitPart        = arrayData[2];
                float limitSet         = arrayData[3];


                // Example: sent 120 and received 180 give used 300.
                float used = currentWReceived + currentWSent;
                // Example: limitSet 1000, limitPart 200 and used 300 give remaining 900. If used
                // exceeds limitSet plus limitPart, remaining goes negative and is passed on as a
                // negative value.
                float remaining = limitSet + limitPart - used;

                // Текст
                if ( WidgetData == 1 ) mRemoteViews.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuDay));
                else if ( WidgetData == 7 ) mRemoteViews.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuWeek));
                else if ( WidgetData == 30 ) mRemoteViews.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonth));
                else mRemoteViews.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonthLast));
                // tv2 gets used and tv3 gets remaining, each passed through roundValue with 1 and
                // then formatSize. The tv1 label set just above shows MenuMonthLast for any
                // WidgetData other than 1, 7 or 30, including 0 or negative values.
                mRemoteViews.setTextViewText(R.id.tv2, ColorDefaults.formatSize(ColorDefaults.roundValue(used, 1)));
                mRemoteViews.setTextViewText(R.id.tv3, ColorDefaults.formatSize(ColorDefaults.roundValue(remaining, 1)));

                // Открашиваем полоску
                if ( prefs.getBoolean("peim", false) )
                {
                    // With "peim" on, every segment is first set to a white piece, so segments
                    // above the fill threshold show white rather than the layout's image. On API
                    // level 11 and higher, iv000 takes the left cap and iv100 the right cap. Below
                    // that level the two drawables are swapped, and every colour branch repeats
                    // the same swap so coloured and white caps match.
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                    {
                        mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_left);
                        mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_right);
                    }
                    else
                    {
                        mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_right);
                        mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_left);
                    }
                    // The nine middle slots iv010 to iv090 all use the same centre piece.
                    mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_white_center);
                    mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_white_center);

                    // limitPercent defaults to 0 and is read from preferences, not derived from
                    // used or remaining above. A value of 0 or less leaves the bar fully white.
                    int limitPercent = prefs.getInt("limitPercent", 0);
                    if ( prefs.getBoolean("Statistic", true) && limitPercent > 0)
                    {
                        // getColorIndex picks the drawable family: 1 green, 2 blue, 3 purple, 4
                        // red and 5 orange. Any other value skips every branch and leaves the
                        // white bar.
                        int colorIndex = ColorDefaults.getColorIndex(context);
                        // A segment turns coloured once limitPercent reaches its number: iv000
                        // above 0, iv010 at 10, and so on up to iv090 at 90 and iv100 at 100.
                        // Example: 45 colours iv000 through iv040, five segments, and leaves iv050
                        // through iv100 white. Any value of 100 or more fills all eleven.
                        if ( colorIndex == 1 )
                        {
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_left);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_right);
                            }
                            else
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_right);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_left);
                            }
                            if (limitPercent >= 10) mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 20) mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 30) mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 40) mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 50) mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 60) mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 70) mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 80) mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_green_center);
                            if (limitPercent >= 90) mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_green_center);
                        }
                        else if ( colorIndex == 2 )
                        {
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_left);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_right);
                            }
                            else
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_right);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_left);
                            }
                            if (limitPercent >= 10) mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 20) mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 30) mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 40) mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 50) mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 60) mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 70) mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 80) mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_blue_center);
                            if (limitPercent >= 90) mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_blue_center);
                        }
                        else if ( colorIndex == 3 )
                        {
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_left);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_right);
                            }
                            else
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_right);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_left);
                            }
                            if (limitPercent >= 10) mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 20) mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 30) mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 40) mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 50) mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 60) mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 70) mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 80) mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_purple_center);
                            if (limitPercent >= 90) mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_purple_center);
                        }
                        else if ( colorIndex == 4 )
                        {
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_left);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_right);
                            }
                            else
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_right);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_left);
                            }
                            if (limitPercent >= 10) mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 20) mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 30) mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 40) mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 50) mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 60) mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 70) mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 80) mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_red_center);
                            if (limitPercent >= 90) mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_red_center);
                        }
                        else if ( colorIndex == 5 )
                        {
                            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_left);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_right);
                            }
                            else
                            {
                                if (limitPercent > 0) mRemoteViews.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_right);
                                if (limitPercent >= 100) mRemoteViews.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_left);
                            }
                            if (limitPercent >= 10) mRemoteViews.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 20) mRemoteViews.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 30) mRemoteViews.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 40) mRemoteViews.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 50) mRemoteViews.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 60) mRemoteViews.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 70) mRemoteViews.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 80) mRemoteViews.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_orange_center);
                            if (limitPercent >= 90) mRemoteViews.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_orange_center);
                        }
                    }
                }
            }
        }

        // Runs on every path, including when the data block was skipped, so the tap action is
        // installed even when no figures are shown.
        appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
    }
}
