package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "InformationLevel" between 1 and 2.
 */
class InformationLevelListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	InformationLevelListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int value = settings.prefs.getInt("InformationLevel", 1) % 2 + 1;
		settings.editor.putInt("InformationLevel", value).commit();
		if (value == 1) {
			textView.setText(R.string.settingsIU1);
		} else if (value == 2) {
			textView.setText(R.string.settingsIU2);
		}
		ColorDefaults.updateNotification(settings, 1);
	}
}
