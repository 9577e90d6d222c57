/*
 * Moves the widget's period, stored as WidgetData, on to the next enabled period and closes
 * without a screen of its own. The cycle runs 1, 7, 30, 60 and back to 1, skipping any period
 * whose WidgetDay, WidgetWeek, WidgetMonth or WidgetMonthLast flag is off. When peim is off, the
 * period is forced to 1 and the FullVersionText string is shown. Widgets are refreshed only after
 * the commit, so they read the new value.
 */
package msd.n2g.n3g.dev.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

public class ActivityDataChangeDay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// shared prefs
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		if (prefs.getBoolean("peim", false) == true) {
			int widdata = prefs.getInt("WidgetData", 1);
			// From 1 the chain tries 7, then 30, then 60, so the default flags (week off, month
			// on) give 30. If no flag in the chain is on, nothing is put and WidgetData keeps its
			// value.
			if (widdata == 1) {
				if (prefs.getBoolean("WidgetWeek", false) == true) {
					editor.putInt("WidgetData", 7);
				} else if (prefs.getBoolean("WidgetMonth", true) == true) {
					editor.putInt("WidgetData", 30);
				} else if (prefs.getBoolean("WidgetMonthLast", false) == true) {
					editor.putInt("WidgetData", 60);
				}
			} else if (widdata == 7) {
				if (prefs.getBoolean("WidgetMonth", true) == true) {
					editor.putInt("WidgetData", 30);
				} else if (prefs.getBoolean("WidgetMonthLast", false) == true) {
					editor.putInt("WidgetData", 60);
				} else if (prefs.getBoolean("WidgetDay", true) == true) {
					editor.putInt("WidgetData", 1);
				}
			} else if (widdata == 30) {
				if (prefs.getBoolean("WidgetMonthLast", false) == true) {
					editor.putInt("WidgetData", 60);
				} else if (prefs.getBoolean("WidgetDay", true) == true) {
					editor.putInt("WidgetData", 1);
				} else if (prefs.getBoolean("WidgetWeek", false) == true) {
					editor.putInt("WidgetData", 7);
				}
			} else {
				// Any value other than 1, 7 or 30, including 60, restarts the chain at 1, and this
				// branch never picks 60.
				if (prefs.getBoolean("WidgetDay", true) == true) {
					editor.putInt("WidgetData", 1);
				} else if (prefs.getBoolean("WidgetWeek", false) == true) {
					editor.putInt("WidgetData", 7);
				} else if (prefs.getBoolean("WidgetMonth", true) == true) {
					editor.putInt("WidgetData", 30);
				}
			}
			editor.commit();
			ColorDefaults.refreshWidget(ActivityDataChangeDay.this);
		} else {
			editor.putInt("WidgetData", 1);
			editor.commit();
			ColorDefaults.refreshWidget(ActivityDataChangeDay.this);
			Toast.makeText(ActivityDataChangeDay.this, getResources().getString(R.string.FullVersionText), Toast.LENGTH_LONG).show();
		}

		finish();
	}
}
