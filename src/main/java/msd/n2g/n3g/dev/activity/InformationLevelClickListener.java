/*
 * Flips the stored "InformationLevel" between 1 and 2 on each tap and shows the new level's text
 * in the row.
 */
package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches the notification's information level between 1 and 2.
 */
class InformationLevelClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	InformationLevelClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// An unset key reads as 1, so the first tap stores 2. Any stored value other than 1, such
		// as 2, goes back to 1.
		int level = activity.prefs.getInt("InformationLevel", 1) == 1 ? 2 : 1;
		activity.prefsEditor.putInt("InformationLevel", level).commit();
		textView.setText(level == 1 ? R.string.settingsIU1 : R.string.settingsIU2);
	}
}
