package msd.n2g.n3g;

class SevenDayStatsClickListener extends StatsPeriodListener {
	SevenDayStatsClickListener(LocalActivities activity) {
		super(activity, 7);
	}
}
