package msd.n2g.n3g;

class OneDayStatsClickListener extends StatsPeriodListener {
	OneDayStatsClickListener(LocalActivities activity) {
		super(activity, 1);
	}
}
