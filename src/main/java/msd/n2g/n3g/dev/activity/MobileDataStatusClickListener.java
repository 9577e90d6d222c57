package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Switches "ShowStatusMobileData" (unset reads as true) and shows the new state in the row.
 */
class MobileDataStatusClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;

	MobileDataStatusClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("ShowStatusMobileData", true);
		activity.prefsEditor.putBoolean("ShowStatusMobileData", on).commit();
		textView.setText(on ? R.string.ShowStatusMobileDataE : R.string.ShowStatusMobileDataD);
	}
}
