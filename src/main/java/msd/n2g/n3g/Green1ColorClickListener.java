package msd.n2g.n3g;

import android.app.Dialog;
import android.view.View;

class Green1ColorClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final Dialog dialog;

	Green1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt(key, activity.helper.b(activity.context)).commit();
		dialog.dismiss();
		activity.helper.refreshNotification(activity.context);
	}
}
