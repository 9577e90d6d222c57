package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches the widget period "WidgetWeek" on or off.
 */
class WidgetWeekListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView onOff;
	final TextView label;

	WidgetWeekListener(ActivitySettings settings, TextView onOff, TextView label) {
		this.settings = settings;
		this.onOff = onOff;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("WidgetWeek", false);
		settings.editor.putBoolean("WidgetWeek", value).commit();
		onOff.setText(value ? R.string.WidgetOn : R.string.WidgetOff);
		onOff.setTextColor(value ? settings.colorOn : settings.colorOff);
		label.setTextColor(value ? settings.colorOn : settings.colorOff);
	}
}
