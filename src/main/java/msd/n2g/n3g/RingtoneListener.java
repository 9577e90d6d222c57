package msd.n2g.n3g;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ringtone picker on the ringtone stored under the key.
 */
class RingtoneListener implements View.OnClickListener {
	final LocalActivities activity;
	final String key;
	final int requestCode;

	RingtoneListener(LocalActivities activity, String key, int requestCode) {
		this.activity = activity;
		this.key = key;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// The picked ringtone comes back in onActivityResult with the request code.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// TYPE_ALL lists ringtones, notification and alarm sounds together.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
		// With nothing stored under the key, the picker starts on the system ringtone setting.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				Uri.parse(activity.prefs.getString(key, "content://settings/system/ringtone")));
		// The request code must be the one onActivityResult checks to store the pick under this
		// key.
		activity.startActivityForResult(intent, requestCode);
	}
}
