/*
 * Confirms a statistics reset in an alert dialog, then runs reset() and shows a short toast. One
 * object is both the row's click listener and the dialog's OK listener, so the OK tap arrives at
 * the second onClick. Cancel has no listener and only closes the dialog, leaving the data as it
 * is.
 */
package msd.n2g.n3g;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.widget.storage.NetworkStatDatabase;

class StatisticResetListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final LocalActivities activity;
	final int message;

	/**
	 * Uses the StatisticReset2 message for the network-only reset.
	 */
	StatisticResetListener(LocalActivities activity) {
		this(activity, R.string.StatisticReset2);
	}

	StatisticResetListener(LocalActivities activity, int message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reset runs before the toast, so the toast follows the finished reset.
		reset();
		Toast.makeText(activity, R.string.StatisticResetDone, Toast.LENGTH_SHORT).show();
	}

	/** Empties the network statistic. */
	void reset() {
		NetworkStatDatabase stats = new NetworkStatDatabase(activity.context, NetworkStatDatabase.HOUR_USAGE_DB);
		stats.openWritable();
		stats.recreateTable();
		stats.close();
	}
}
