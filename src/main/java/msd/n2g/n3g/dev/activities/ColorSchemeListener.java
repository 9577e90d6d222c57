package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Opens the colour dialog for the icon and widget colour "iconColor".
 */
class ColorSchemeListener implements View.OnClickListener {
	final ActivitySettings settings;

	ColorSchemeListener(ActivitySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		// Each click opens a new picker for "iconColor"; the listener keeps no state of its own.
		settings.showColorPicker("iconColor");
	}
}
