package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps "PrefAppColor" through green, blue, purple, red and orange, and redraws the tinted rows.
 */
class AppColorClickListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	AppColorClickListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int value = settings.prefs.getInt("PrefAppColor", 1) % 5 + 1;
		settings.editor.putInt("PrefAppColor", value).commit();
		if (value == 1) {
			textView.setText(R.string.PrefAppColorGreen);
		} else if (value == 2) {
			textView.setText(R.string.PrefAppColorBlue);
		} else if (value == 3) {
			textView.setText(R.string.PrefAppColorPurple);
		} else if (value == 4) {
			textView.setText(R.string.PrefAppColorRed);
		} else if (value == 5) {
			textView.setText(R.string.PrefAppColorOrange);
		}
		settings.appColor = value;
		settings.rebuildPreferenceRows();
	}
}
