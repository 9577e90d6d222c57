package msd.n2g.n3g;

import android.app.Dialog;
import android.view.View;

class BlueColorClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final Dialog dialog;

	BlueColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt(key, activity.helper.e(activity.context)).commit();
		dialog.dismiss();
		activity.helper.refreshNotification(activity.context);
	}
}
