package msd.n2g.n3g.dev.activity;

import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "ShowStatusMobileData" (unset reads as true) and shows the new state in the row.
 */
class MobileDataStatusClickListener extends ToggleClickListener {
	MobileDataStatusClickListener(ActivitySettings activity, TextView textView) {
		// Unset reads as true, so the first click switches it off and shows D.
		super(activity, textView, "ShowStatusMobileData", true, R.string.ShowStatusMobileDataE, R.string.ShowStatusMobileDataD);
	}
}
