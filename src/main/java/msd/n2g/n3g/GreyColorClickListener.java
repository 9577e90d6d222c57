package msd.n2g.n3g;

import android.app.Dialog;
import android.view.View;

class GreyColorClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final Dialog dialog;

	GreyColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt(key, activity.helper.i(activity.context)).commit();
		dialog.dismiss();
		activity.helper.refreshNotification(activity.context);
	}
}
