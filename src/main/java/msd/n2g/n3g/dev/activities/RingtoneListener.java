package msd.n2g.n3g.dev.activities;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ringtone picker for the key; the pick comes back under the request code.
 */
class RingtoneListener implements View.OnClickListener {
	final ActivitySettings settings;
	final String key;
	final int requestCode;

	RingtoneListener(ActivitySettings settings, String key, int requestCode) {
		this.settings = settings;
		this.key = key;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		// The silent entry is hidden, so the picker offers only real sounds.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		// With nothing stored for the key, the picker starts on the system ringtone URI.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				Uri.parse(settings.prefs.getString(key, "content://settings/system/ringtone")));
		// the result comes back to onActivityResult under this request code
		settings.startActivityForResult(intent, requestCode);
	}
}
