package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "widget text": the text label on the widget. */
class WidgetTextClickListener extends ToggleRowListener
{
	/**
	 * Defaults to on when the preference has never been set. Toggling also reposts the
	 * notification.
	 */
	WidgetTextClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "WidgetText", true, R.string.settingsWidgetTextE, R.string.settingsWidgetTextD, true);
	}
}
