package msd.n2g.n3g.dev.activities;

/**
 * Opens the ringtone picker for "PrefsNotificationRingtoneDataLimit".
 */
class DataLimitRingtoneListener extends RingtoneListener {
	DataLimitRingtoneListener(ActivitySettings settings) {
		// Request code 3 keeps this pick apart from the lost-signal picker's code 2.
		super(settings, "PrefsNotificationRingtoneDataLimit", 3);
	}
}
