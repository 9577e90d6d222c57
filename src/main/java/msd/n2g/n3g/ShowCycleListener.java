package msd.n2g.n3g;

import android.view.View;

/**
 * A page header: steps the page's view (key) on, 1 pie, 2 bar, 3 table, then back to 1, and redraws.
 */
abstract class ShowCycleListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;

	ShowCycleListener(LocalActivities activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(View v) {
		// 1 pie, 2 bar, 3 table, then back to 1.
		activity.editor.putInt(key, activity.prefs.getInt(key, 1) % 3 + 1).commit();
		// commit has written the new value before redraw reads it.
		redraw();
	}

	/** Redraws the page. */
	abstract void redraw();
}
