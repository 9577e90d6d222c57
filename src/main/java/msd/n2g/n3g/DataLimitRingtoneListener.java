/*
 * RingtoneListener for the key "PrefsNotificationRingtoneDataLimit", given the number 3.
 */
package msd.n2g.n3g;

class DataLimitRingtoneListener extends RingtoneListener {
	DataLimitRingtoneListener(LocalActivities activity) {
		super(activity, "PrefsNotificationRingtoneDataLimit", 3);
	}
}
