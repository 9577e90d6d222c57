package msd.n2g.n3g;

class SixtyDayStatsClickListener extends StatsPeriodListener {
	SixtyDayStatsClickListener(LocalActivities activity) {
		super(activity, 60);
	}
}
