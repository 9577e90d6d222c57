package msd.n2g.n3g;

class ThirtyDayRangeClickListener extends DataPeriodListener {
	ThirtyDayRangeClickListener(LocalActivities activity) {
		super(activity, 30);
	}
}
