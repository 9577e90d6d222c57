/*
 * Advances the stored "WidgetData" period (1, 7, 30 or 60) to the next one whose flag is enabled,
 * then closes without showing a screen. The rotation is day, week, month, month last, then back to
 * day. Each branch tests the following periods in that order and skips any whose flag is off. If
 * none of them is on, the stored value stays as it is.
 */
package msd.n2g.n3g.dev.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class ActivityDataChangeDay extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// DEFINE PREFERENCES
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

		// Example with the default flags (month and day on, week and month last off): a stored 1
		// becomes 30, and 30 becomes 1. Any stored value other than 1, 7 or 30 falls to the last
		// branch.
		if (prefs.getInt("WidgetData", 1) == 1) {
			// DAY
			if (prefs.getBoolean("WidgetWeek", false)) {
				prefsEditor.putInt("WidgetData", 7);
			} else if (prefs.getBoolean("WidgetMonth", true)) {
				prefsEditor.putInt("WidgetData", 30);
			} else if (prefs.getBoolean("WidgetMonthLast", false)) {
				prefsEditor.putInt("WidgetData", 60);
			} 
		} else if (prefs.getInt("WidgetData", 1) == 7) {
			// WEEK
			if (prefs.getBoolean("WidgetMonth", true)) {
				prefsEditor.putInt("WidgetData", 30);
			} else if (prefs.getBoolean("WidgetMonthLast", false)) {
				prefsEditor.putInt("WidgetData", 60);
			} else if (prefs.getBoolean("WidgetDay", true)) {
				prefsEditor.putInt("WidgetData", 1);
			}
		} else if (prefs.getInt("WidgetData", 1) == 30) {
			// MONTH
			if (prefs.getBoolean("WidgetMonthLast", false)) {
				prefsEditor.putInt("WidgetData", 60);
			} else if (prefs.getBoolean("WidgetDay", true)) {
				prefsEditor.putInt("WidgetData", 1);
			} else if (prefs.getBoolean("WidgetWeek", false)) {
				prefsEditor.putInt("WidgetData", 7);
			}
		} else {
			// MONTH LAST
			if (prefs.getBoolean("WidgetDay", true)) {
				prefsEditor.putInt("WidgetData", 1);
			} else if (prefs.getBoolean("WidgetWeek", false)) {
				prefsEditor.putInt("WidgetData", 7);
			} else if (prefs.getBoolean("WidgetMonth", true)) {
				prefsEditor.putInt("WidgetData", 30);
			}
		}
		prefsEditor.commit();
		finish();
	}
}
