/*
 * Draws a white home-screen widget that shows a period label, two traffic totals from
 * ColorDefaults statistics and, when enabled, an eleven-segment bar filled to a stored percentage.
 * Both platform callbacks lead into refreshWidget. It builds one RemoteViews from the default
 * shared preferences and pushes it to every given instance at once. onReceive looks up all
 * instances of this provider itself, so every broadcast the provider gets repaints them. Nothing
 * is kept between calls: each refresh reads preferences and statistics anew.
 */
package msd.n2g.n3g;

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
import app.datausage.classes.DataUsageUtils;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Holds no fields, so every refresh depends only on the Context, the preferences and
 * ColorDefaults.
 */
public class WidgetDataWhite extends AppWidgetProvider {

	/**
	 * Builds the complete view state from scratch and sends it in one updateAppWidget call, so any
	 * view this method does not set keeps its value from the widget_data_white layout.
	 */
	public void refreshWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_data_white);
		
		//click widget
		Intent intentt = new Intent(context, LocalActivityDataChangeDay.class);
		// FLAG_CANCEL_CURRENT cancels the pending intent left by the previous refresh and makes a
		// fresh one. Request code 105 keeps it apart from pending intents created with other
		// codes.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 105, intentt, PendingIntent.FLAG_CANCEL_CURRENT);
		rv.setOnClickPendingIntent(R.id.Widget, pendingIntent);
		
		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The texts and bar are filled only when the platform reports traffic counters and the
		// "Statistic" preference is on, which defaults to true. Otherwise only the click target is
		// set, and the layout's own texts and images are shown.
		if (android.net.TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED && sPref.getBoolean("Statistic", true))
		{
			ColorDefaults cd = new ColorDefaults();
			
		    // Both values default to 1. widgetData also picks the label below, and ColorDefaults
		    // must return at least four values, read by index.
		    int firstDay = sPref.getInt("firstDayForStatistic", 1);
		    int widgetData = sPref.getInt("WidgetData", 1);
		    float[] data = cd.getStatisticValues(context, widgetData, firstDay);
		    
		    float wi = data[0];
		    float wo = data[1];
		    float mi = data[2];
		    float mo = data[3];
		    
		    // The values 1, 7 and 30 pick their own labels, and any other stored value falls back
		    // to the MenuMonthLast string.
		    if (widgetData == 1) rv.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuDay));
		    else if (widgetData == 7) rv.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuWeek));
		    else if (widgetData == 30) rv.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonth));
		    else rv.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonthLast));
		    
		    // Each total is rounded to one decimal before ColorDefaults formats it as bytes.
		    rv.setTextViewText(R.id.tv2, cd.formatBytes(DataUsageUtils.roundFloat(wo + wi, 1)));
		    // tv3 gets the sum of data[2] and data[3] minus the sum shown in tv2. For example,
		    // data {1.2, 0.3, 10, 2} puts 1.5 in tv2 and 12 - 1.5 = 10.5 in tv3.
		    rv.setTextViewText(R.id.tv3, cd.formatBytes(DataUsageUtils.roundFloat(mo + mi - (wo + wi), 1)));
		    
		    //Progress bar
		    if (sPref.getBoolean("peim", false))
			{
				// Below Honeycomb the left and right end-piece drawables are swapped between iv000
				// and iv100. The coloured branches below repeat this same swap.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_left);
					rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_right);
				}
				else
				{
					rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_white_right);
					rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_white_left);
				}
				// All eleven segments start white. A later setImageViewResource on the same id in
				// this RemoteViews is applied after this one, so the coloured calls below override
				// only the segments they reach.
				rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_white_center);
				rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_white_center);
				
				// A missing limitPercent reads as 0, which leaves the whole bar white. For 45,
				// iv000 and iv010 to iv040 are coloured, while iv050 to iv090 and the iv100 end
				// stay white.
				int limitPercent = sPref.getInt("limitPercent", 0);
				boolean stat = sPref.getBoolean("Statistic", true);
				if (stat && limitPercent > 0)
				{
					// Index 1 to 5 picks green, blue, purple, red or orange drawables. Any other
					// index leaves the white bar unchanged.
					int ci = cd.getColorIndex(context);
					if (ci == 1)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							// iv000 lights for any positive percentage, but the iv100 end piece
							// only at 100 or more.
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_left);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_right);
						}
						else
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_right);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_left);
						}
						// Segment iv0N0 lights once limitPercent reaches N×10. Values above 100
						// light the same segments as 100.
						if (limitPercent >= 10) rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 20) rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 30) rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 40) rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 50) rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 60) rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 70) rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 80) rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_green_center);
						if (limitPercent >= 90) rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_green_center);
					}
					else if (ci == 2)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_left);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_right);
						}
						else
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_right);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_left);
						}
						if (limitPercent >= 10) rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 20) rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 30) rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 40) rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 50) rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 60) rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 70) rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 80) rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_blue_center);
						if (limitPercent >= 90) rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_blue_center);
					}
					else if (ci == 3)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_left);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_right);
						}
						else
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_right);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_left);
						}
						if (limitPercent >= 10) rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 20) rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 30) rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 40) rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 50) rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 60) rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 70) rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 80) rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_purple_center);
						if (limitPercent >= 90) rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_purple_center);
					}
					else if (ci == 4)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_left);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_right);
						}
						else
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_right);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_left);
						}
						if (limitPercent >= 10) rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 20) rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 30) rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 40) rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 50) rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 60) rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 70) rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 80) rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_red_center);
						if (limitPercent >= 90) rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_red_center);
					}
					else if (ci == 5)
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_left);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_right);
						}
						else
						{
							if (limitPercent > 0) rv.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_right);
							if (limitPercent >= 100) rv.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_left);
						}
						if (limitPercent >= 10) rv.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 20) rv.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 30) rv.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 40) rv.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 50) rv.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 60) rv.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 70) rv.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 80) rv.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_orange_center);
						if (limitPercent >= 90) rv.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_orange_center);
					}
				}
			}
		}
		
		
		// This runs whether or not the guard passed, so the click target is always pushed along
		// with whatever was filled in.
		appWidgetManager.updateAppWidget(appWidgetIds, rv);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Lets the base class route standard widget broadcasts, such as turning an update action
		// into onUpdate, before the extra refresh below.
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// Looks up every placed instance of this provider, not just those named in the intent. Any
		// broadcast, including one already handled by onUpdate, repaints them all.
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetDataWhite.class));
		if (appWidgetIds != null && appWidgetIds.length > 0) refreshWidget(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Repaints only the instance ids the system passed in.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		refreshWidget(context, appWidgetManager, appWidgetIds);
	} 

}
