package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Switches "ChangeColor" between 1 and 2.
 */
class ChangeColorListener implements View.OnClickListener {
	final ActivitySettings settings;

	ChangeColorListener(ActivitySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.editor.putInt("ChangeColor", settings.prefs.getInt("ChangeColor", 1) % 2 + 1).commit();
		// the colour row is shown only for ChangeColor 1
		settings.rebuildPreferenceRows();
	}
}
