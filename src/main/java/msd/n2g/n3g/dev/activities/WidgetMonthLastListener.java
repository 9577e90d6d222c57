package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches the widget period "WidgetMonthLast" on or off.
 */
class WidgetMonthLastListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView onOff;
	final TextView label;

	WidgetMonthLastListener(ActivitySettings settings, TextView onOff, TextView label) {
		this.settings = settings;
		this.onOff = onOff;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("WidgetMonthLast", false);
		settings.editor.putBoolean("WidgetMonthLast", value).commit();
		onOff.setText(value ? R.string.WidgetOn : R.string.WidgetOff);
		onOff.setTextColor(value ? settings.colorOn : settings.colorOff);
		label.setTextColor(value ? settings.colorOn : settings.colorOff);
	}
}
