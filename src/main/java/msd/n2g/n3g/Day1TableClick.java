package msd.n2g.n3g;

class Day1TableClick extends DataPeriodListener {
	Day1TableClick(LocalActivities activity) {
		super(activity, 1);
	}
}
