/*
 * Advances the stored widget period "WidgetData" to the next enabled period in the cycle 1, 7, 30,
 * 60 and back to 1, then finishes without showing a screen. Each branch tries the following
 * periods in cycle order and takes the first whose flag is on. Unset WidgetDay and WidgetMonth
 * count as on, and unset WidgetWeek and WidgetMonthLast as off. With no flags stored and a value
 * of 1, Week is off and Month is on, so 30 is written. If none of the three candidates is on,
 * nothing is put and the value stays.
 */
package msd.n2g.n3g.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class MyActivityDataChangeDay extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences global = PreferenceManager.getDefaultSharedPreferences(MyActivityDataChangeDay.this);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyActivityDataChangeDay.this).edit();
        // When the key is unset this defaults to 1, the day period.
        int widgetData = global.getInt("WidgetData", 1);

        if (widgetData == 1) {
            if (global.getBoolean("WidgetWeek", false) == true) {
                editor.putInt("WidgetData", 7);
            } else if (global.getBoolean("WidgetMonth", true) == true) {
                editor.putInt("WidgetData", 30);
            } else if (global.getBoolean("WidgetMonthLast", false) == true) {
                editor.putInt("WidgetData", 60);
            }
        } else if (widgetData == 7) {
            if (global.getBoolean("WidgetMonth", true) == true) {
                editor.putInt("WidgetData", 30);
            } else if (global.getBoolean("WidgetMonthLast", false) == true) {
                editor.putInt("WidgetData", 60);
            } else if (global.getBoolean("WidgetDay", true) == true) {
                editor.putInt("WidgetData", 1);
            }
        } else if (widgetData == 30) {
            if (global.getBoolean("WidgetMonthLast", false) == true) {
                editor.putInt("WidgetData", 60);
            } else if (global.getBoolean("WidgetDay", true) == true) {
                editor.putInt("WidgetData", 1);
            } else if (global.getBoolean("WidgetWeek", false) == true) {
                editor.putInt("WidgetData", 7);
            }
        } else {
            if (global.getBoolean("WidgetDay", true) == true) {
                editor.putInt("WidgetData", 1);
            } else if (global.getBoolean("WidgetWeek", false) == true) {
                editor.putInt("WidgetData", 7);
            } else if (global.getBoolean("WidgetMonth", true) == true) {
                editor.putInt("WidgetData", 30);
            }
        }
        // apply writes asynchronously, so finish does not wait for the disk write.
        editor.apply();
        finish();
    }
}
