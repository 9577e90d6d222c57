package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Switches the app list between two and four columns.
 */
class AppHeaderClickListener implements View.OnClickListener {
	final Activity08 activity;

	AppHeaderClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Toggles MenuAppDetail, where unset counts as false, then redraws the list with the new
		// column count.
		activity.editor.putBoolean("MenuAppDetail", !activity.prefs.getBoolean("MenuAppDetail", false)).commit();
		activity.showAppList();
	}
}
