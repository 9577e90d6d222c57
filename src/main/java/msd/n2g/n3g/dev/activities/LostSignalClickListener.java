package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps "LostSignalAlert" through 1 (off), 2 (notification) and 3 (notification with sound).
 */
class LostSignalClickListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	LostSignalClickListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int value = settings.prefs.getInt("LostSignalAlert", 1) % 3 + 1;
		settings.editor.putInt("LostSignalAlert", value).commit();
		if (value == 1) {
			textView.setText(R.string.LostSignalAlert1);
		} else if (value == 2) {
			textView.setText(R.string.LostSignalAlert2);
		} else if (value == 3) {
			textView.setText(R.string.LostSignalAlert3);
		}
	}
}
