package msd.n2g.n3g.dev.activity;

import android.view.View;

/**
 * Switches "ChangeColor" between 1 and 2 and rebuilds the rows to show it.
 */
class ChangeColorClickListener implements View.OnClickListener {
	final ActivitySettings activity;

	ChangeColorClickListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unset reads as 1 and becomes 2; any stored value other than 1 becomes 1.
		activity.prefsEditor.putInt("ChangeColor", activity.prefs.getInt("ChangeColor", 1) == 1 ? 2 : 1).commit();
		activity.refreshSettingsItems();
	}
}
