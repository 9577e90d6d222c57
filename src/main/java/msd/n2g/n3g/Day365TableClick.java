package msd.n2g.n3g;

class Day365TableClick extends DataPeriodListener {
	Day365TableClick(LocalActivities activity) {
		super(activity, 365);
	}
}
