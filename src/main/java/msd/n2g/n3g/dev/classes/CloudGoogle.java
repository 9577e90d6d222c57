/*
 * Registers the default shared preferences file, named after the package with a _preferences
 * suffix, with Android backup under the key DefaultSharedPreferences.
 */
package msd.n2g.n3g.dev.classes;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class CloudGoogle extends BackupAgentHelper {

	// backup data on google
	@Override
	public void onCreate() {
		SharedPreferencesBackupHelper prefsHelper = new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences");
		addHelper("DefaultSharedPreferences", prefsHelper);
	}
}
