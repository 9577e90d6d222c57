package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "UseTextInsteadIcon" (unset reads as true) and shows the new state in the row.
 */
class TextInsteadIconClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	TextInsteadIconClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("UseTextInsteadIcon", true);
		activity.prefsEditor.putBoolean("UseTextInsteadIcon", on).commit();
		textView.setText(on ? R.string.TextReplaceIconE : R.string.TextReplaceIconD);
	}
}
