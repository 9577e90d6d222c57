package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class MobileDataStatusListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	MobileDataStatusListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean on = !activity.prefs.getBoolean("ShowStatusMobileData", true);
		activity.editor.putBoolean("ShowStatusMobileData", on).commit();
		textView.setText(on ? R.string.ShowStatusMobileDataE : R.string.ShowStatusMobileDataD);
		activity.helper.refreshNotification(activity.context);
	}
}
