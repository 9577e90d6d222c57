package msd.n2g.n3g;

class ThirtyDayStatsClickListener extends StatsPeriodListener {
	ThirtyDayStatsClickListener(LocalActivities activity) {
		super(activity, 30);
	}
}
