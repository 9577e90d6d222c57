/*
 * Advances the widget's statistic period, stored as WidgetData in the default shared preferences,
 * then redraws the widgets and closes without showing a layout. When peim is set, the value moves
 * to the next period whose Widget* switch is on, trying candidates in a fixed rotation. Otherwise
 * the value is forced back to 1 and a full-version notice is shown.
 */
package msd.n2g.n3g;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.traffic.widget.classes.ColorDefaults;

public class LocalActivityDataChangeDay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ColorDefaults helper = new ColorDefaults();
		final SharedPreferences defaultSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		// peim defaults to false, so a missing key takes the reset branch.
		if (defaultSharedPreferences.getBoolean("peim", false)) {
			// We`re in FULL VERSION!
			int wd = defaultSharedPreferences.getInt("WidgetData", 1);
			// From 1 the rotation tries 7, 30 and then 60; if none of their switches is on, the
			// value stays 1. Example: WidgetWeek false and WidgetMonth at its default true gives
			// 30.
			if (wd == 1) {
				if (defaultSharedPreferences.getBoolean("WidgetWeek", false)) {
					editor.putInt("WidgetData", 7);
				} else if (defaultSharedPreferences.getBoolean("WidgetMonth",
						true)) {
					editor.putInt("WidgetData", 30);
				} else if (defaultSharedPreferences.getBoolean(
						"WidgetMonthLast", false)) {
					editor.putInt("WidgetData", 60);
				}
			} else if (wd == 7) {
				// From 7 the rotation tries 30, 60 and then 1, so with default switches 7 moves to
				// 30.
				if (defaultSharedPreferences.getBoolean("WidgetMonth", true)) {
					editor.putInt("WidgetData", 30);
				} else if (defaultSharedPreferences.getBoolean(
						"WidgetMonthLast", false)) {
					editor.putInt("WidgetData", 60);
				} else if (defaultSharedPreferences.getBoolean("WidgetDay",
						true)) {
					editor.putInt("WidgetData", 1);
				}
			} else if (wd == 30) {
				if (defaultSharedPreferences.getBoolean("WidgetMonthLast",
						false)) {
					editor.putInt("WidgetData", 60);
				} else if (defaultSharedPreferences.getBoolean("WidgetDay",
						true)) {
					editor.putInt("WidgetData", 1);
				} else if (defaultSharedPreferences.getBoolean("WidgetWeek",
						false)) {
					editor.putInt("WidgetData", 7);
				}
			} else {
				// Any value other than 1, 7 or 30, including 60, lands here and tries 1, 7 and
				// then 30; 60 itself is not a candidate from this branch.
				if (defaultSharedPreferences.getBoolean("WidgetDay", true)) {
					editor.putInt("WidgetData", 1);
				} else if (defaultSharedPreferences.getBoolean("WidgetWeek",
						false)) {
					editor.putInt("WidgetData", 7);
				} else if (defaultSharedPreferences.getBoolean("WidgetMonth",
						true)) {
					editor.putInt("WidgetData", 30);
				}
			}
			// commit() writes synchronously, so the new value is stored before refreshWidgets
			// runs.
			editor.commit();
			helper.refreshWidgets(this);
		} else {
			editor.putInt("WidgetData", 1);
			editor.commit();
			helper.refreshWidgets(this);
			Toast.makeText(this, getResources().getString(R.string.FullVersionText),
					Toast.LENGTH_LONG).show();
		}
		// Finishes in both branches.
		finish();

	}

}
