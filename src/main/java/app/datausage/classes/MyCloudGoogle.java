/*
 * Backs up and restores the app's default shared preferences file, package name plus _preferences,
 * through the platform backup service under the key DefaultSharedPreferences.
 */
package app.datausage.classes;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyCloudGoogle extends BackupAgentHelper {

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper sharedPreferences = new SharedPreferencesBackupHelper(
                this, getPackageName() + "_preferences");
        addHelper("DefaultSharedPreferences", sharedPreferences);
    }

}
