/*
 * A click on the row opens a confirmation dialog; only its positive button, which calls back into
 * this same object, opens the statistics database, runs recreateTable and shows a toast. The
 * negative button has no listener, so cancelling only closes the dialog.
 */
package msd.n2g.n3g.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.R;

/**
 * Row "reset statistics": after the user confirms, the network statistics table is emptied.
 */
class StatisticResetClickListener implements View.OnClickListener, DialogInterface.OnClickListener
{
	final MyActivitySettings activity;

	StatisticResetClickListener(MyActivitySettings activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// With setCancelable(false), back and outside taps do not close it, so the buttons are the
		// only way out.
		new AlertDialog.Builder(activity.context)
				.setTitle(R.string.StatisticReset1)
				.setMessage(activity.getString(R.string.StatisticReset4) + "\n\n" + activity.getString(R.string.DialogConfirm))
				.setCancelable(false)
				.setNegativeButton(R.string.MarketingCancel, null)
				.setPositiveButton(R.string.MarketingOk, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The database is opened for writing before recreateTable and closed before the toast.
		NetworkStatDatabase database = new NetworkStatDatabase(activity.context, NetworkStatDatabase.STATS_DATABASE);
		database.openWritable();
		database.recreateTable();
		database.close();
		Toast.makeText(activity.context, R.string.StatisticReset3, Toast.LENGTH_LONG).show();
	}
}
