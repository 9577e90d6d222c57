/*
 * Asks for confirmation in a dialog; only Yes runs reset() and then shows a toast. No has a null
 * listener, so it just closes the dialog. StatisticResetAllListener overrides reset, calls this
 * version first and then clears the traffic and app databases.
 */
package msd.n2g.n3g.dev.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;

/**
 * After a Yes, deletes the network statistics (the time per network type).
 */
class StatisticResetListener implements View.OnClickListener {
	final ActivitySettings settings;

	StatisticResetListener(ActivitySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(settings).setTitle(R.string.StatisticReset1).setMessage(R.string.StatisticReset2)
				.setNegativeButton(R.string.No, null)
				.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						reset();
						Toast.makeText(settings, R.string.StatisticReset3, Toast.LENGTH_LONG).show();
					}
				}).show();
	}

	/**
	 * Opens the network database for writing and recreates its table, which discards the stored
	 * times. The database is closed after that.
	 */
	void reset() {
		NetworkStatDatabase database = new NetworkStatDatabase(settings, NetworkStatDatabase.POWER_STATS_STORE);
		database.openWritable();
		database.recreateTable();
		database.close();
	}
}
