/*
 * Activity with no UI that advances the "WidgetData" period preference to the next enabled option
 * and then closes. The cycle runs day (1), week (7), month (30), month-last-day (60), then back to
 * day. An option is skipped when its boolean flag is off. If no other option is enabled, nothing
 * is written and the value stays the same.
 */
package msd.n2g.n3g.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class MyActivityDataChangeDay extends Activity 
{

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// With the default flags (week false, month true, month-last false, day true), the cycle
		// is 1 to 30 and back to 1. From 1 the week flag is false and the month flag is true, so
		// 30 is stored. From 30 the month-last flag is false and the day flag is true, so 1 is
		// stored.
		int CurrenttDay = prefs.getInt("WidgetData", 1);
		// Each branch only tries the other three periods, so a start of 1 never checks WidgetDay.
		if (CurrenttDay == 1)
		{
			//DAY TO WEEK
			
			boolean WidgetWeek = prefs.getBoolean("WidgetWeek", false);
			if (WidgetWeek){
				editor.putInt("WidgetData", 7);
			}else {
				//DAY TO MONTH
				boolean WidgetMonth = prefs.getBoolean("WidgetMonth", true);
				if (WidgetMonth){
					editor.putInt("WidgetData", 30);
				} else
				{
					//DAY TO MONTH LAST DAY
					boolean WidgetMonthLast = prefs.getBoolean("WidgetMonthLast", false);
					if (WidgetMonthLast){
						editor.putInt("WidgetData", 60);
					}
				}
			}
			
		} else if (CurrenttDay == 7)
		{
			//WEEK TO MONTH
			
			boolean WidgetMonth = prefs.getBoolean("WidgetMonth", true);
			if (WidgetMonth){
				editor.putInt("WidgetData", 30);
			}else {
				//WEEK TO MONTH LAST DAY
				boolean WidgetMonthLast = prefs.getBoolean("WidgetMonthLast", false);
				if (WidgetMonthLast){
					editor.putInt("WidgetData", 60);
				} else
				{
					//WEEK TO DAY
					boolean WidgetDay = prefs.getBoolean("WidgetDay", true);
					if (WidgetDay){
						editor.putInt("WidgetData", 1);
					}
				}
			}
		} else if (CurrenttDay == 30)
		{
			//MONTH TO MONTH LAST
			boolean WidgetMonthLast = prefs.getBoolean("WidgetMonthLast", false);
			if (WidgetMonthLast){
				editor.putInt("WidgetData", 60);
			} else
			{
				//MONTH TO DAY
				boolean WidgetDay = prefs.getBoolean("WidgetDay", true);
				if (WidgetDay){
					editor.putInt("WidgetData", 1);
				} else
				{
					//MONTH TO WEEK
					boolean WidgetWeek = prefs.getBoolean("WidgetWeek", false);
					if (WidgetWeek){
						editor.putInt("WidgetData", 7);
					}
				}
			}
		} else
		{
			//MONTH LAST TO DAY
			boolean WidgetDay = prefs.getBoolean("WidgetDay", true);
			if (WidgetDay){
				editor.putInt("WidgetData", 1);
			} else
			{
				//MONTH LAST TO WEEK
				boolean WidgetWeek = prefs.getBoolean("WidgetWeek", false);
				if (WidgetWeek){
					editor.putInt("WidgetData", 7);
				} else
				{
					//MONTH LAST TO MONTH
					boolean WidgetMonth = prefs.getBoolean("WidgetMonth", true);
					if (WidgetMonth){
						editor.putInt("WidgetData", 30);
					} 
					
				}
			}
		}
		// apply writes asynchronously, so finish can run right after without waiting for the disk
		// write.
		editor.apply();
		finish();
	}

	
	
}
