package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "PrefsGraphMultiColor" (unset reads as false) and shows the new state in the row.
 */
class MultiColorClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	MultiColorClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("PrefsGraphMultiColor", false);
		activity.prefsEditor.putBoolean("PrefsGraphMultiColor", on).commit();
		textView.setText(on ? R.string.PrefsGraphMultiColorE : R.string.PrefsGraphMultiColorD);
	}
}
