package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "UseTextInsteadIcon" (unset reads as true) and shows the new state in the row.
 */
class TextInsteadIconClickListener extends ToggleClickListener {
	TextInsteadIconClickListener(ActivitySettings activity, TextView textView) {
		// Unset reads as true, so the first click switches it off.
		super(activity, textView, "UseTextInsteadIcon", true, R.string.TextReplaceIconE, R.string.TextReplaceIconD);
	}
}
