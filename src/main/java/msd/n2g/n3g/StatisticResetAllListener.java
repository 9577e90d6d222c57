package msd.n2g.n3g;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.StatsDatabase;

class StatisticResetAllListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final LocalActivities activity;

	StatisticResetAllListener(LocalActivities activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setMessage(R.string.StatisticReset4).setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetworkStatDatabase stats = new NetworkStatDatabase(activity.context);
		stats.openWritable();
		stats.recreateTable();
		stats.close();
		DayUsageDb day = new DayUsageDb(activity.context);
		day.open();
		day.clear();
		day.close();
		AppUsageDb apps = new AppUsageDb(activity.context);
		apps.open();
		apps.clear();
		apps.close();
		StatsDatabase list = new StatsDatabase(activity.context);
		list.open();
		list.clear();
		list.close();
		Toast.makeText(activity, R.string.StatisticResetDone, Toast.LENGTH_SHORT).show();
	}
}
