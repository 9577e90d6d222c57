package msd.n2g.n3g;

class YearStatsClickListener extends StatsPeriodListener {
	YearStatsClickListener(LocalActivities activity) {
		super(activity, 365);
	}
}
