/*
 * Toggle row for "UseNotifications"; besides ToggleRowListener's handling, its changed hook
 * restyles the dependent text-instead-of-icon row.
 */
package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "notification": shows or hides the status notification; the text-instead-of-icon row follows it. */
class NotificationClickListener extends ToggleRowListener
{
	NotificationClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "UseNotifications", false, R.string.settingsNotificationE, R.string.settingsNotificationD, true);
	}

	@Override
	void changed(boolean on)
	{
		// When on, title and value get the normal dark and light text colours; when off both turn
		// grey, so the dependent row looks disabled.
		int title = activity.getResources().getColor(on ? R.color.androidWhiteTextDark : R.color.materialPrimaryColorGrey600);
		int value = activity.getResources().getColor(on ? R.color.androidWhiteTextLight : R.color.materialPrimaryColorGrey600);
		((TextView) activity.findViewById(R.id.tvUseTextInsteadIcon1)).setTextColor(title);
		((TextView) activity.findViewById(R.id.tvUseTextInsteadIcon2)).setTextColor(value);
	}
}
