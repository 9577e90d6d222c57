package msd.n2g.n3g;

class SevenDayRangeClickListener extends DataPeriodListener {
	SevenDayRangeClickListener(LocalActivities activity) {
		super(activity, 7);
	}
}
