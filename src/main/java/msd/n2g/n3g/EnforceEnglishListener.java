/*
 * Flips "EnforceEnglish", which is off when unset, and recreates the activity.
 */
package msd.n2g.n3g;

import android.view.View;

class EnforceEnglishListener implements View.OnClickListener {
	final LocalActivities activity;

	EnforceEnglishListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Commit writes the flag before recreate, so the new onCreate reads the flipped value.
		activity.editor.putBoolean("EnforceEnglish", !activity.prefs.getBoolean("EnforceEnglish", false)).commit();
		// The language is set in onCreate.
		activity.recreate();
	}
}
