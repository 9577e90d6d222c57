package msd.n2g.n3g;

import android.view.View;

/**
 * Every click opens the picker with the fixed key iconColor.
 */
class ColorPickListener implements View.OnClickListener {
	final LocalActivities activity;

	ColorPickListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The chosen colour is stored under "iconColor".
		activity.showColorPicker("iconColor");
	}
}
