package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Switches "PrefLimitType" and shows the new state.
 */
class PrefLimitTypeListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	PrefLimitTypeListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("PrefLimitType", true);
		settings.editor.putBoolean("PrefLimitType", value).commit();
		textView.setText(value ? R.string.PrefLimitShow : R.string.PrefLimitWarn);
	}
}
