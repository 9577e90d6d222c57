package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "PrefsGraphMultiColor" and shows the new state.
 */
class MultiColorToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	MultiColorToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("PrefsGraphMultiColor", false);
		settings.editor.putBoolean("PrefsGraphMultiColor", value).commit();
		textView.setText(value ? R.string.PrefsGraphMultiColorE : R.string.PrefsGraphMultiColorD);
	}
}
