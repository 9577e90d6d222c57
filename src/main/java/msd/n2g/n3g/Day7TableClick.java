package msd.n2g.n3g;

class Day7TableClick extends DataPeriodListener {
	Day7TableClick(LocalActivities activity) {
		super(activity, 7);
	}
}
