package msd.n2g.n3g;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

class DataLimitRingtoneListener implements View.OnClickListener {
	final LocalActivities activity;

	DataLimitRingtoneListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picked ringtone comes back in onActivityResult with request code 3.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
				Uri.parse(activity.prefs.getString("PrefsNotificationRingtoneDataLimit", "content://settings/system/ringtone")));
		activity.startActivityForResult(intent, 3);
	}
}
