package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps the data-limit interval "PrefLimitInterval" through month, week and day.
 */
class PrefLimitIntervalListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	PrefLimitIntervalListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int value = settings.prefs.getInt("PrefLimitInterval", 1) % 3 + 1;
		settings.editor.putInt("PrefLimitInterval", value).commit();
		if (value == 1) {
			textView.setText("/ " + settings.getString(R.string.MenuMonth));
		} else if (value == 2) {
			textView.setText("/ " + settings.getString(R.string.MenuWeek));
		} else if (value == 3) {
			textView.setText("/ " + settings.getString(R.string.MenuDay));
		}
	}
}
