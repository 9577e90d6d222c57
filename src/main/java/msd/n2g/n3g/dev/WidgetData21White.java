/*
 * Builds the contents of a home-screen widget that shows traffic totals in two columns, plus an
 * eleven-segment bar that fills in steps of ten percent. The onUpdate and onReceive callbacks both
 * hand the widget IDs to refreshWidget. refreshWidget reads the default SharedPreferences, asks
 * ColorDefaults.getTrafficData for four floats per column, derives two totals per column, and
 * writes them as text into one RemoteViews. It then pushes that RemoteViews to every ID it was
 * given. The right column and the bar are only filled when the "peim" preference is true;
 * otherwise the right column shows the literal text "Premium".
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
 * Provider with no fields, so every refresh rebuilds its state from preferences and ColorDefaults.
 * Because the RemoteViews is created fresh on each call, any view not set in a given pass falls
 * back to what the widget_data_21_white layout defines.
 */
public class WidgetData21White extends AppWidgetProvider {

    /**
     * All IDs in appWidgetIds get the same RemoteViews, so every instance of this widget shows
     * identical content. The text and images are set only when traffic statistics are available
     * and the "Statistic" preference is on. Otherwise just the click handler is attached before
     * the update is pushed.
     */
    public void refreshWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A new RemoteViews is built on each call rather than kept, so changes from an earlier
        // refresh do not carry over unless they are set again below.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_data_21_white);
        // Tapping the root view opens Activity08. Request code 111 with FLAG_CANCEL_CURRENT
        // cancels any matching PendingIntent from an earlier refresh and replaces it, so the
        // intent sent is always the one created here.
        remoteView.setOnClickPendingIntent(R.id.WidgetData21W, PendingIntent.getActivity(context, 111, new Intent(context, Activity08.class), PendingIntent.FLAG_CANCEL_CURRENT));

        // The default preferences are shared with the rest of the app. The keys "Statistic",
        // "firstDayForStatistic", "peim" and "limitPercent" are all read from here.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // TrafficStats.getTotalTxBytes returns -1 (UNSUPPORTED) when the device does not report
        // statistics. In that case, or when "Statistic" is false, no text or bar images are set
        // and the layout defaults stay visible.
        if (TrafficStats.getTotalTxBytes() != -1 && mSharedPreferences.getBoolean("Statistic", true)) {

            // The stored start day defaults to 1 when the key has never been written. It is passed
            // unchanged to both getTrafficData calls, so both columns use the same start day.
            int basicDayData = mSharedPreferences.getInt("firstDayForStatistic", 1);

            float SP_Data;

            float[] A;

            // The second argument is 1 here and 30 in the premium block, so the left column and the
            // right column differ only in this argument.
            // The returned array is read by index 0 to 3 and must hold at least four values.
            A = ColorDefaults.getTrafficData(context, 1, basicDayData);
            // The four slots are named after how they are combined below: the first two are
            // summed, and the last two are added and then reduced by that sum.
            float SP_Wifi = A[0];
            float SP_Mobile = A[1];
            float DATE_first = A[2];
            SP_Data = A[3];

            // Left-column first value: the sum of slots 0 and 1. For example, A = {2, 3, 10, 5}
            // gives 5.
            float TrafficForDay = SP_Wifi + SP_Mobile;
            // The sum is passed through ColorDefaults.roundValue with argument 1 before
            // formatting. The text view therefore receives the rounded value, not the raw sum.
            TrafficForDay = ColorDefaults.roundValue(TrafficForDay, 1);
            remoteView.setTextViewText(R.id.tv2l, ColorDefaults.formatSize(TrafficForDay));

            // Left-column second value: slots 2 and 3 minus the same sum used above. With A = {2,
            // 3, 10, 5} this is 10 + 5 - 5 = 10. If slots 0 and 1 outweigh slots 2 and 3, the
            // result is negative and is formatted as such.
            float TrafficForAll = DATE_first + SP_Data - (SP_Wifi + SP_Mobile);
            TrafficForAll = ColorDefaults.roundValue(TrafficForAll, 1);
            remoteView.setTextViewText(R.id.tv3l, ColorDefaults.formatSize(TrafficForAll));

            // When "peim" is false or missing, the right column gets the placeholder text and the
            // bar images are not touched. The bar then shows whatever the layout defines.
            if (mSharedPreferences.getBoolean("peim", false)) {

                // The same array variable is reused for the second call. The left-column views
                // have already been given their text, so overwriting A here does not affect them.
                A = ColorDefaults.getTrafficData(context, 30, basicDayData);
                SP_Wifi = A[0];
                SP_Mobile = A[1];
                DATE_first = A[2];
                SP_Data = A[3];

                // Same derivation as the left column, but the results go to the right-column views
                // tv2r and tv3r.
                TrafficForDay = SP_Wifi + SP_Mobile;
                TrafficForDay = ColorDefaults.roundValue(TrafficForDay, 1);
                remoteView.setTextViewText(R.id.tv2r, ColorDefaults.formatSize(TrafficForDay));

                // With A = {20, 30, 100, 50} the right column would show 50 first and then 100 +
                // 50 - 50 = 100, each after roundValue and formatSize.
                TrafficForAll = DATE_first + SP_Data - (SP_Wifi + SP_Mobile);
                TrafficForAll = ColorDefaults.roundValue(TrafficForAll, 1);
                remoteView.setTextViewText(R.id.tv3r, ColorDefaults.formatSize(TrafficForAll));

                // The bar is first reset to white in all eleven slots, so a lower percent on this
                // refresh never leaves colored segments from an earlier one. On HONEYCOMB and
                // later, iv000 gets the left end piece and iv100 the right; on older versions the
                // two drawables are swapped between the views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_left);
                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_right);
                } else {
                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_right);
                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_left);
                }
                // The nine middle slots iv010 to iv090 all use the same center drawable, whether
                // white here or colored below.
                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_white_center);
                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_white_center);

                // The stored percent drives how many bar slots are colored. It defaults to 0,
                // which leaves the whole bar white.
                int SP_ProcE = mSharedPreferences.getInt("limitPercent", 0);

                // This check reads the same key as the outer condition, which already required it
                // to be true, so it passes whenever this point is reached.
                if (mSharedPreferences.getBoolean("Statistic", true)) {
                    // Zero or negative percents skip coloring entirely, leaving the white bar set
                    // above.
                    if (SP_ProcE > 0) {
                        // Selects the fill color. Values 1 to 5 map to green, blue, purple, red
                        // and orange; any other value leaves the bar white.
                        int barColor = ColorDefaults.getColorIndex(context);
                        // Each color branch applies the same thresholds: iv000 when the percent is
                        // above 0, one middle slot per full ten percent, and iv100 at 100 or more.
                        // For example, 35 colors iv000, iv010, iv020 and iv030, and leaves iv040
                        // to iv100 white. A value of 100 colors all eleven slots.
                        if (barColor == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_left);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_right);
                            } else {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_right);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_left);
                            }
                            // These threshold checks are independent rather than else-if, so every
                            // slot up to the percent is colored, not only the highest one.
                            if (SP_ProcE >= 10)
                                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 20)
                                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 30)
                                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 40)
                                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 50)
                                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 60)
                                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 70)
                                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 80)
                                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_green_center);
                            if (SP_ProcE >= 90)
                                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_green_center);
                        } else if (barColor == 2) {
                            // Blue variant, using the same thresholds and the same
                            // version-dependent swap of end pieces as the green branch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_left);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_right);
                            } else {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_right);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_left);
                            }
                            if (SP_ProcE >= 10)
                                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 20)
                                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 30)
                                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 40)
                                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 50)
                                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 60)
                                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 70)
                                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 80)
                                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_blue_center);
                            if (SP_ProcE >= 90)
                                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_blue_center);
                        } else if (barColor == 3) {
                            // Purple variant, with the same thresholds and end-piece handling.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_left);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_right);
                            } else {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_right);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_left);
                            }
                            if (SP_ProcE >= 10)
                                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 20)
                                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 30)
                                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 40)
                                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 50)
                                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 60)
                                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 70)
                                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 80)
                                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_purple_center);
                            if (SP_ProcE >= 90)
                                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_purple_center);
                        } else if (barColor == 4) {
                            // Red variant, with the same thresholds and end-piece handling.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_left);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_right);
                            } else {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_right);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_left);
                            }
                            if (SP_ProcE >= 10)
                                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 20)
                                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 30)
                                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 40)
                                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 50)
                                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 60)
                                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 70)
                                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 80)
                                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_red_center);
                            if (SP_ProcE >= 90)
                                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_red_center);
                        } else if (barColor == 5) {
                            // Orange variant, the last mapped index. A barColor outside 1 to 5
                            // falls past this branch with no change.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_left);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_right);
                            } else {
                                if (SP_ProcE > 0)
                                    remoteView.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_right);
                                if (SP_ProcE >= 100)
                                    remoteView.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_left);
                            }
                            if (SP_ProcE >= 10)
                                remoteView.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 20)
                                remoteView.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 30)
                                remoteView.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 40)
                                remoteView.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 50)
                                remoteView.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 60)
                                remoteView.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 70)
                                remoteView.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 80)
                                remoteView.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_orange_center);
                            if (SP_ProcE >= 90)
                                remoteView.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_orange_center);
                        }
                    }
                }
            } else {
                // Placeholder shown in both right-column text views while "peim" is not true. No
                // traffic data is fetched for this column in that case.
                remoteView.setTextViewText(R.id.tv2r, "Premium");
                remoteView.setTextViewText(R.id.tv3r, "Premium");
            }
        }
        // One call pushes the finished RemoteViews to every given ID. This also runs when the
        // statistics branch was skipped, so the click handler is still attached.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteView);
    }

    /**
     * Every broadcast this provider receives, whatever its action, triggers a full refresh of all
     * placed instances. super.onReceive runs first, so for a standard update broadcast it calls
     * onUpdate, and refreshWidget then runs twice.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // This manager is used only to look up the IDs; a second getInstance call supplies the one
        // passed to refreshWidget.
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        // The lookup is scoped to this provider class, so instances of other widget providers are
        // not refreshed here.
        int[] gmIds = gm.getAppWidgetIds(new ComponentName(context, WidgetData21White.class));
        // Skips the refresh when no instance of this widget is placed, so no RemoteViews is built
        // or pushed for an empty set.
        if (gmIds != null && gmIds.length > 0) {
            refreshWidget(context, AppWidgetManager.getInstance(context), gmIds);
        }
    }

    /**
     * Called by the framework for update requests. It refreshes only the IDs in appWidgetIds,
     * unlike onReceive, which looks up all instances itself.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The base implementation does nothing with the IDs, so this call does all the work for
        // the update.
        refreshWidget(context, appWidgetManager, appWidgetIds);
    }

}
