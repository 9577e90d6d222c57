package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "text instead of icon" in the notification. */
class UseTextInsteadIconClickListener extends ToggleRowListener
{
	/**
	 * Defaults to on when the preference has never been set. Toggling changes the notification.
	 */
	UseTextInsteadIconClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "UseTextInsteadIcon", true, R.string.TextReplaceIconE, R.string.TextReplaceIconD, true);
	}
}
