package msd.n2g.n3g;

import android.app.Dialog;
import android.view.View;

/**
 * A colour of the colour dialog: stores it under the key, closes the dialog and redraws the notification.
 */
abstract class ColorClickListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final Dialog dialog;

	ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		this.activity = activity;
		this.key = key;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the colour is stored before refreshNotification runs.
		activity.editor.putInt(key, color()).commit();
		dialog.dismiss();
		activity.helper.refreshNotification(activity.context);
	}

	/** The colour that is stored. */
	abstract int color();
}
