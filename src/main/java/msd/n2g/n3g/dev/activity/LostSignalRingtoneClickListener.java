/*
 * Opens the system picker for notification sounds, which starts on the lost-signal sound already
 * stored.
 */
package msd.n2g.n3g.dev.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the system's notification sound picker; the pick comes back under request code 2.
 */
class LostSignalRingtoneClickListener implements View.OnClickListener {
	final ActivitySettings activity;

	LostSignalRingtoneClickListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// The picker hides the silent entry and offers a default-sound entry.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
		// With no stored sound, the picker starts on the system ringtone setting URI.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				Uri.parse(activity.prefs.getString("PrefsNotificationRingtoneLostSignal", "content://settings/system/ringtone")));
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		// The chosen sound returns to the activity's result callback, not to this listener, so
		// that callback must check for code 2.
		activity.startActivityForResult(intent, 2);
	}
}
