package msd.n2g.n3g;

class OneDayRangeClickListener extends DataPeriodListener {
	OneDayRangeClickListener(LocalActivities activity) {
		super(activity, 1);
	}
}
