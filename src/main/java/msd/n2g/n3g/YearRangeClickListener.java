package msd.n2g.n3g;

class YearRangeClickListener extends DataPeriodListener {
	YearRangeClickListener(LocalActivities activity) {
		super(activity, 365);
	}
}
