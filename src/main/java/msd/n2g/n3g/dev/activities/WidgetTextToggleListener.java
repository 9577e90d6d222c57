package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "WidgetText" and shows the new state.
 */
class WidgetTextToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	WidgetTextToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("WidgetText", true);
		settings.editor.putBoolean("WidgetText", value).commit();
		textView.setText(value ? R.string.settingsWidgetTextE : R.string.settingsWidgetTextD);
	}
}
