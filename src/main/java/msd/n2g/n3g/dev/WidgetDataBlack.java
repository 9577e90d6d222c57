/*
 * Builds and pushes a home-screen widget showing traffic totals read from ColorDefaults, plus an
 * optional ten-step limit bar. Both lifecycle entry points, onReceive and onUpdate, end in
 * updateWidgetViews, which builds one fresh RemoteViews and sends it to every widget id it was
 * given. Settings come from the default SharedPreferences: which period to show, whether
 * statistics are on, whether to draw the bar, the limit percentage, and a colour index. Nothing is
 * kept between calls, so each update rebuilds the whole view from the current preferences and
 * counters.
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

public class WidgetDataBlack extends AppWidgetProvider 
{
 	/**
 	 * Runs for every broadcast this provider receives, including the update broadcast that
 	 * super.onReceive already hands to onUpdate. It then refreshes all placed instances of this
 	 * provider, found by its ComponentName, so any received intent redraws every copy.
 	 */
 	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int [] appWidgetIds = appWidgetManager.getAppWidgetIds
				(new ComponentName(context, WidgetDataBlack.class));
		// An empty id array means no instance of this widget is on a home screen, so the rebuild
		// is skipped.
		if (appWidgetIds != null && appWidgetIds.length > 0)
		{
			this.updateWidgetViews(context, AppWidgetManager.getInstance(context), appWidgetIds); 
		}
	}
    
	/**
	 * Redraws only the ids the system passed in, not every instance of the provider.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
    	super.onUpdate(context, appWidgetManager, appWidgetIds);
    	this.updateWidgetViews(context, appWidgetManager, appWidgetIds);
    }
    
    /**
     * The click intent is attached before any data checks, so even when traffic stats are
     * unsupported or statistics are turned off, tapping the widget still opens
     * ActivityDataChangeDay. updateAppWidget is the single exit point, and every branch reaches
     * it.
     */
    public void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_data_black);
    	Intent intent = new Intent(context, ActivityDataChangeDay.class);
		// The fixed request code 104 with FLAG_CANCEL_CURRENT cancels any earlier matching
		// PendingIntent and creates a new one on each redraw.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 104, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.Widget, pendingIntent);
    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	// TrafficStats returns UNSUPPORTED when the device keeps no counters; in that case only
    	// the click target is set and the layout keeps its defaults.
    	if (TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED)
    	{
			// Statistics count as enabled unless the preference was stored as false, so a fresh
			// install shows data.
			if (preferences.getBoolean("Statistic", true))
			{
				ColorDefaults help = new ColorDefaults();
				int firstDayForStatistic = preferences.getInt("firstDayForStatistic", 1);
				int WidgetData = preferences.getInt("WidgetData", 1);
				// Only the first four entries of the returned array are read. WidgetData is passed
				// both to this lookup and to the label choice below, so the figures and the period
				// title stay in step.
				float [] fValues = help.getTrafficData(context, WidgetData, firstDayForStatistic);
				float fUS_MB = fValues[0];
				float fUS_KB = fValues[1];
				float fLI_MB = fValues[2];
				float fLI_KB = fValues[3];
				// Only 1, 7 and 30 have their own label; any other stored value, for example 31 or
				// 0, falls through to the MenuMonthLast string.
				if (WidgetData == 1)
					views.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuDay));
				else if (WidgetData == 7)
					views.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuWeek));
				else if (WidgetData == 30)
					views.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonth));
				else
					views.setTextViewText(R.id.tv1, context.getResources().getString(R.string.MenuMonthLast));		
                // tv2 shows the sum of entries 0 and 1, rounded with the helper's one-digit
                // rounding and then formatted. For the values {100, 0.5, 500, 0.25}, the input to
                // roundValue is 100.5.
                views.setTextViewText(R.id.tv2, help.formatSize(help.roundValue(fUS_MB + fUS_KB, 1)));
                // tv3 shows the sum of entries 2 and 3 minus the tv2 sum, computed before
                // rounding. With {100, 0.5, 500, 0.25} this is 500.25 − 100.5 = 399.75, passed to
                // roundValue with one digit. A negative result is not clamped.
                views.setTextViewText(R.id.tv3, help.formatSize(help.roundValue(fLI_MB + fLI_KB - (fUS_MB + fUS_KB), 1)));
    			// The bar is drawn only when "peim" is true; it defaults to false. When it is off,
    			// the bar images are never set here, so they keep whatever the layout defines.
    			if (preferences.getBoolean("peim", false))
    			{
    				// On API levels below Honeycomb, the left and right end drawables are swapped
    				// between iv000 and iv100. Every colour branch below repeats the same swap, so
    				// any change here must be mirrored in all five branches.
    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    				{
                        views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_black_left);
                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_black_right);					
    				}
    				else
    				{
                        views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_black_right);
                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_black_left);	
    				}
                    // All nine middle segments are set to black first, so that each colour branch
                    // only has to overwrite the segments the percentage has reached; segments not
                    // reached stay black.
                    views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_black_center);
                    views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_black_center);
					// With the default of 0, or any negative value, the bar stays fully black and
					// no colour index is looked up.
					int limitPercent = preferences.getInt("limitPercent", 0);
					if (preferences.getBoolean("Statistic", true) && limitPercent > 0)
					{
                        // Indexes 1 to 5 map to green, blue, purple, red and orange, in that
                        // order. Any other returned value matches no branch and leaves the bar
                        // black.
                        int limitColor = ColorDefaults.getColorIndex(context);
                        // Thresholds per segment: iv000 lights at any positive percent, iv0X0 at
                        // X·10 percent or more, and iv100 only at 100 or more. For example, 35
                        // lights iv000, iv010, iv020 and iv030, while iv040 to iv090 and iv100
                        // stay black. Values above 100 light the same eleven segments as 100.
                        if (limitColor == 1)
                        {
        					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        					{
        						if (limitPercent > 0)
        		                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_left);  						
        						// The right end cap is coloured only once the limit is fully
        						// reached; at 99 percent it stays black while all nine middle
        						// segments are lit.
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_right);     							
        					}
        					else
        					{
        						if (limitPercent > 0)
            	                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_green_right);    			
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_green_left);
        					}
        					// Each check is independent rather than an else-if chain, so every
        					// threshold at or below limitPercent paints its own segment, filling
        					// the bar from iv010 upward.
        					if (limitPercent >= 10)
            	                views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_green_center);    			
        					if (limitPercent >= 20)
            	                views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_green_center);
        					if (limitPercent >= 30)
            	                views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_green_center);    
        					if (limitPercent >= 40)
            	                views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_green_center);
        					if (limitPercent >= 50)
            	                views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_green_center);    
        					if (limitPercent >= 60)
            	                views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_green_center);
        					if (limitPercent >= 70)
            	                views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_green_center);    
        					if (limitPercent >= 80)
            	                views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_green_center);
        					if (limitPercent >= 90)
            	                views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_green_center);
                        }
                        else if (limitColor == 2)
                        {
        					// Same layout and thresholds as the green branch, using the blue
        					// drawables; the pre-Honeycomb end-cap swap applies here too.
        					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        					{
        						if (limitPercent > 0)
        		                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_left);  						
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_right);     							
        					}
        					else
        					{
        						if (limitPercent > 0)
            	                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_blue_right);    			
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_blue_left);
        					}
        					if (limitPercent >= 10)
            	                views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_blue_center);    			
        					if (limitPercent >= 20)
            	                views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_blue_center);
        					if (limitPercent >= 30)
            	                views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_blue_center);    
        					if (limitPercent >= 40)
            	                views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_blue_center);
        					if (limitPercent >= 50)
            	                views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_blue_center);    
        					if (limitPercent >= 60)
            	                views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_blue_center);
        					if (limitPercent >= 70)
            	                views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_blue_center);    
        					if (limitPercent >= 80)
            	                views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_blue_center);
        					if (limitPercent >= 90)
            	                views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_blue_center);
		                }
                        else if (limitColor == 3)
                        {
        					// Same layout and thresholds as the green branch, using the purple
        					// drawables, with the same end-cap swap.
        					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        					{
        						if (limitPercent > 0)
        		                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_left);  						
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_right);     							
        					}
        					else
        					{
        						if (limitPercent > 0)
            	                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_purple_right);    			
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_purple_left);
        					}
        					if (limitPercent >= 10)
            	                views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_purple_center);    			
        					if (limitPercent >= 20)
            	                views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_purple_center);
        					if (limitPercent >= 30)
            	                views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_purple_center);    
        					if (limitPercent >= 40)
            	                views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_purple_center);
        					if (limitPercent >= 50)
            	                views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_purple_center);    
        					if (limitPercent >= 60)
            	                views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_purple_center);
        					if (limitPercent >= 70)
            	                views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_purple_center);    
        					if (limitPercent >= 80)
            	                views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_purple_center);
        					if (limitPercent >= 90)
            	                views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_purple_center);
		                }
                        else if (limitColor == 4)
                        {
        					// Same layout and thresholds as the green branch, using the red
        					// drawables, with the same end-cap swap.
        					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        					{
        						if (limitPercent > 0)
        		                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_left);  						
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_right);     							
        					}
        					else
        					{
        						if (limitPercent > 0)
            	                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_red_right);    			
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_red_left);
        					}
        					if (limitPercent >= 10)
            	                views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_red_center);    			
        					if (limitPercent >= 20)
            	                views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_red_center);
        					if (limitPercent >= 30)
            	                views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_red_center);    
        					if (limitPercent >= 40)
            	                views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_red_center);
        					if (limitPercent >= 50)
            	                views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_red_center);    
        					if (limitPercent >= 60)
            	                views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_red_center);
        					if (limitPercent >= 70)
            	                views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_red_center);    
        					if (limitPercent >= 80)
            	                views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_red_center);
        					if (limitPercent >= 90)
            	                views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_red_center);
		                }
                        else if (limitColor == 5)
                        {
        					// Same layout and thresholds as the green branch, using the orange
        					// drawables, with the same end-cap swap.
        					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        					{
        						if (limitPercent > 0)
        		                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_left);  						
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_right);     							
        					}
        					else
        					{
        						if (limitPercent > 0)
            	                    views.setImageViewResource(R.id.iv000, R.drawable.widget_bottom_orange_right);    			
        						if (limitPercent >= 100)
        	                        views.setImageViewResource(R.id.iv100, R.drawable.widget_bottom_orange_left);
        					}
        					if (limitPercent >= 10)
            	                views.setImageViewResource(R.id.iv010, R.drawable.widget_bottom_orange_center);    			
        					if (limitPercent >= 20)
            	                views.setImageViewResource(R.id.iv020, R.drawable.widget_bottom_orange_center);
        					if (limitPercent >= 30)
            	                views.setImageViewResource(R.id.iv030, R.drawable.widget_bottom_orange_center);    
        					if (limitPercent >= 40)
            	                views.setImageViewResource(R.id.iv040, R.drawable.widget_bottom_orange_center);
        					if (limitPercent >= 50)
            	                views.setImageViewResource(R.id.iv050, R.drawable.widget_bottom_orange_center);    
        					if (limitPercent >= 60)
            	                views.setImageViewResource(R.id.iv060, R.drawable.widget_bottom_orange_center);
        					if (limitPercent >= 70)
            	                views.setImageViewResource(R.id.iv070, R.drawable.widget_bottom_orange_center);    
        					if (limitPercent >= 80)
            	                views.setImageViewResource(R.id.iv080, R.drawable.widget_bottom_orange_center);
        					if (limitPercent >= 90)
            	                views.setImageViewResource(R.id.iv090, R.drawable.widget_bottom_orange_center);
		                }
					}
				}
			}
		}
    	// The same RemoteViews is applied to every id in the array, so all instances handled by
    	// one call show identical content. This replaces each instance's previous views
    	// completely, not just the fields set in this pass.
    	appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
