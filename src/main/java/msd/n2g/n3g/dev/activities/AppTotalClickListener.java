/*
 * Confirmation dialog for clearing the app stats. No only closes it. Yes calls clear on a new
 * StatsDatabase built for APP_STATS_QUERY, then calls showAppStats so the list is counted again
 * from what is left after the clear.
 */
package msd.n2g.n3g.dev.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import msd.n2g.n3g.R;
import msd.n2g.n3g.database.StatsDatabase;

/**
 * Asks whether to clear the app list and counts it again.
 */
class AppTotalClickListener implements View.OnClickListener {
	final Activity08 activity;

	AppTotalClickListener(Activity08 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle(R.string.DialogClearLog).setMessage(R.string.DialogClearLog2)
				.setNegativeButton(R.string.No, null)
				.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new StatsDatabase(activity, StatsDatabase.APP_STATS_QUERY).clear();
						activity.showAppStats();
					}
				}).show();
	}
}
