package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Page view switch: stores the view mode under the page's key and shows the page again.
 */
abstract class ShowModeClickListener implements View.OnClickListener {
	final Activity08 activity;
	final String key;
	final int mode;

	ShowModeClickListener(Activity08 activity, String key, int mode) {
		this.activity = activity;
		this.key = key;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		// Committed before showPage, so the redrawn page finds the new mode in prefs.
		activity.editor.putInt(key, mode).commit();
		showPage();
	}

	/** Shows the page. */
	abstract void showPage();
}
