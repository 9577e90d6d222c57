/*
 * Toggle row for "ShowStatusMobileData"; ToggleRowListener does all the work, here with the last
 * flag true.
 */
package msd.n2g.n3g.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/** Row "mobile data status" in the notification. */
class MobileDataClickListener extends ToggleRowListener
{
	MobileDataClickListener(MyActivitySettings activity, TextView textView)
	{
		super(activity, textView, "ShowStatusMobileData", true, R.string.ShowStatusMobileDataE, R.string.ShowStatusMobileDataD, true);
	}
}
