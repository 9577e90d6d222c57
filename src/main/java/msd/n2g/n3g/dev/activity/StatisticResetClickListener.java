/*
 * One object handles both the row tap and the dialog's OK button. The tap shows an OK/Cancel
 * dialog, and only OK recreates the statistics table in the dev database and then shows a toast.
 */
package msd.n2g.n3g.dev.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;

/**
 * Asks before deleting the network statistics, then empties their table.
 */
class StatisticResetClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ActivitySettings activity;

	StatisticResetClickListener(ActivitySettings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Cancel has a null listener, so it only closes the dialog and nothing is deleted.
		new AlertDialog.Builder(activity.context).setTitle(R.string.StatisticReset1).setMessage(R.string.StatisticReset4)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * which is not checked: this listener is set on the OK button only.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The database is opened writable before the table is recreated and closed after, on each
		// confirmation.
		NetworkStatDatabase database = new NetworkStatDatabase(activity.context, NetworkStatDatabase.DEV_STATS_DATABASE);
		database.openWritable();
		database.recreateTable();
		database.close();
		Toast.makeText(activity.context, R.string.StatisticReset3, Toast.LENGTH_LONG).show();
	}
}
