package msd.n2g.n3g.dev.activities;

/**
 * Opens the ringtone picker for "PrefsNotificationRingtoneLostSignal".
 */
class LostSignalRingtoneListener extends RingtoneListener {
	LostSignalRingtoneListener(ActivitySettings settings) {
		// Request code 2 keeps this pick apart from the data-limit picker's code 3.
		super(settings, "PrefsNotificationRingtoneLostSignal", 2);
	}
}
