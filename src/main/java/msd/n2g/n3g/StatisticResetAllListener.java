/*
 * Widens the network reset: the confirmation shows StatisticReset4, and after the base reset the
 * day, app and stats databases are also emptied.
 */
package msd.n2g.n3g;

import msd.n2g.n3g.database.AppUsageDb;
import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.StatsDatabase;

class StatisticResetAllListener extends StatisticResetListener {
	StatisticResetAllListener(LocalActivities activity) {
		super(activity, R.string.StatisticReset4);
	}

	@Override
	void reset() {
		// The base reset runs first, so the hourly network table is recreated before the other
		// stores are cleared.
		super.reset();
		// Each database is opened, cleared and closed in turn.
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
	}
}
