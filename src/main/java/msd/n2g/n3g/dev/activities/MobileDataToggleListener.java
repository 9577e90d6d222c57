package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "ShowStatusMobileData" and shows the new state.
 */
class MobileDataToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	MobileDataToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("ShowStatusMobileData", true);
		settings.editor.putBoolean("ShowStatusMobileData", value).commit();
		textView.setText(value ? R.string.ShowStatusMobileDataE : R.string.ShowStatusMobileDataD);
		ColorDefaults.updateNotification(settings, 1);
	}
}
