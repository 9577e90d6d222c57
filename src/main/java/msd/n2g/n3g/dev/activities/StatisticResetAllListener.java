package msd.n2g.n3g.dev.activities;

import msd.n2g.n3g.database.DayUsageDb;
import msd.n2g.n3g.database.AppUsageDb;

/**
 * After a Yes, deletes all statistics: the network times, the traffic and the app traffic.
 */
class StatisticResetAllListener extends StatisticResetListener {

	StatisticResetAllListener(ActivitySettings settings) {
		super(settings);
	}

	@Override
	void reset() {
		super.reset();
		DayUsageDb store = new DayUsageDb(settings);
		store.open();
		store.clear();
		store.close();
		AppUsageDb apps = new AppUsageDb(settings);
		apps.open();
		apps.clear();
		apps.close();
	}
}
