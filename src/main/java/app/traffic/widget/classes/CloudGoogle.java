/*
 * Backs up and restores the app's default shared preferences file through Android's key-value
 * backup, filed under the key DefaultSharedPreferences.
 */
package app.traffic.widget.classes;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class CloudGoogle extends BackupAgentHelper {

	@Override
	public void onCreate()
	{
		SharedPreferencesBackupHelper appPreferences=new SharedPreferencesBackupHelper(this,getPackageName()+"_preferences");
		addHelper("DefaultSharedPreferences",appPreferences);
	}

}
