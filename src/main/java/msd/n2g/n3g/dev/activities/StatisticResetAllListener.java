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
		// Clears the network table first, then the traffic store, then the app traffic store, each
		// opened and closed in turn.
		super.reset();
		DayUsageDb store = new DayUsageDb(settings, DayUsageDb.HOURLY_STATS_STORE);
		store.open();
		store.clear();
		store.close();
		AppUsageDb apps = new AppUsageDb(settings, AppUsageDb.TRAFFIC_QUERY);
		apps.open();
		apps.clear();
		apps.close();
	}
}
