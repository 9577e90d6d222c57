package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "WidgetText" (unset reads as true) and shows the new state in the row.
 */
class WidgetTextClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	WidgetTextClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("WidgetText", true);
		activity.prefsEditor.putBoolean("WidgetText", on).commit();
		textView.setText(on ? R.string.settingsWidgetTextE : R.string.settingsWidgetTextD);
	}
}
