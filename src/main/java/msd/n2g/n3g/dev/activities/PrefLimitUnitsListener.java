package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Steps the data-limit units "PrefLimitUnits" through MB, GB and TB.
 */
class PrefLimitUnitsListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	PrefLimitUnitsListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int value = settings.prefs.getInt("PrefLimitUnits", 1) % 3 + 1;
		settings.editor.putInt("PrefLimitUnits", value).commit();
		if (value == 1) {
			textView.setText("MB ");
		} else if (value == 2) {
			textView.setText("GB ");
		} else if (value == 3) {
			textView.setText("TB ");
		}
	}
}
