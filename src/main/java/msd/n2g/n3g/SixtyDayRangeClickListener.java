package msd.n2g.n3g;

class SixtyDayRangeClickListener extends DataPeriodListener {
	SixtyDayRangeClickListener(LocalActivities activity) {
		super(activity, 60);
	}
}
