/*
 * RingtoneListener for "PrefsNotificationRingtoneLostSignal", the ringtone that NotificationHelper
 * plays when the signal is lost.
 */
package msd.n2g.n3g;

class LostSignalRingtoneListener extends RingtoneListener {
	LostSignalRingtoneListener(LocalActivities activity) {
		super(activity, "PrefsNotificationRingtoneLostSignal", 2);
	}
}
