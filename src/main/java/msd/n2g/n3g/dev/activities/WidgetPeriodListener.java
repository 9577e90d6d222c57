/*
 * Flips a boolean widget period setting, and a missing value counts as the default. Both the state
 * text and its label take colorOn or colorOff. Subclasses pass true as the default for WidgetDay
 * and WidgetMonth, and false for WidgetWeek and WidgetMonthLast.
 */
package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches a widget period on or off (key, default) and shows the new state.
 */
class WidgetPeriodListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView onOff;
	final TextView label;
	final String key;
	final boolean defValue;

	WidgetPeriodListener(ActivitySettings settings, TextView onOff, TextView label, String key, boolean defValue) {
		this.settings = settings;
		this.onOff = onOff;
		this.label = label;
		this.key = key;
		this.defValue = defValue;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean(key, defValue);
		settings.editor.putBoolean(key, value).commit();
		onOff.setText(value ? R.string.WidgetOn : R.string.WidgetOff);
		onOff.setTextColor(value ? settings.colorOn : settings.colorOff);
		label.setTextColor(value ? settings.colorOn : settings.colorOff);
	}
}
