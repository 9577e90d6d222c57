/*
 * When the ringtone row is tapped, opens the system notification-sound picker with the stored
 * lost-signal sound preselected. The chosen URI comes back to SettingsActivity.onActivityResult
 * under request code 2.
 */
package app.ui.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

class RingtoneClickListener implements View.OnClickListener
{
	final SettingsActivity settingsActivity;



	RingtoneClickListener(SettingsActivity settingsActivity)
	{
		super();
		this.settingsActivity = settingsActivity;
	}



	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);

		try
		{
			// A parse failure is logged and the picker opens without a preselected sound.
			Uri existingUri = Uri.parse(settingsActivity.preferences.getString("PrefsNotificationRingtoneLostSignal", ""));
			if (existingUri != null)
			{
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
			}
		}
		catch (Exception e)
		{
			com.crashlytics.android.Crashlytics.logException(e);
		}

		// Limits the picker to notification sounds.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		settingsActivity.startActivityForResult(intent, 2);
	}
}
