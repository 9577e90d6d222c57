package msd.n2g.n3g.dev.classes;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands the saved counters to the backup of the preferences (CloudGoogle).
 */
public class StatsUploader {

	public static void update(Context context, SharedPreferences prefs) {
		// Only flags the data as changed; the system decides when the backup runs.
		new BackupManager(context).dataChanged();
	}
}
