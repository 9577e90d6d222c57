/*
 * Each tap flips the boolean under key, commits it and restyles the state and label texts. The
 * four period subclasses differ only in key and default.
 */
package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

/**
 * Switches a widget period (key, default) on or off and shows the new state.
 */
class WidgetPeriodListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView state;
	final TextView label;
	final String key;
	final boolean defValue;

	WidgetPeriodListener(LocalActivities activity, TextView state, TextView label, String key, boolean defValue) {
		this.activity = activity;
		this.state = state;
		this.label = label;
		this.key = key;
		this.defValue = defValue;
	}

	@Override
	public void onClick(View v) {
		// An unset key reads as defValue, so the first tap stores its opposite: "WidgetDay" goes
		// from on to off.
		boolean on = !activity.prefs.getBoolean(key, defValue);
		activity.editor.putBoolean(key, on).commit();
		// The state text and the label get the selected colour when on and the normal app text
		// colour when off.
		state.setText(on ? R.string.WidgetOn : R.string.WidgetOff);
		state.setTextColor(on ? activity.selectedTextColor : activity.appTextColor);
		label.setTextColor(on ? activity.selectedTextColor : activity.appTextColor);
	}
}
