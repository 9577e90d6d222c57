package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches the widget period "WidgetDay" on or off.
 */
class WidgetDayListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView onOff;
	final TextView label;

	WidgetDayListener(ActivitySettings settings, TextView onOff, TextView label) {
		this.settings = settings;
		this.onOff = onOff;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("WidgetDay", true);
		settings.editor.putBoolean("WidgetDay", value).commit();
		onOff.setText(value ? R.string.WidgetOn : R.string.WidgetOff);
		onOff.setTextColor(value ? settings.colorOn : settings.colorOff);
		label.setTextColor(value ? settings.colorOn : settings.colorOff);
	}
}
