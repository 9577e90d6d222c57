package msd.n2g.n3g;

class Day7Click extends DataPeriodListener {
	Day7Click(LocalActivities activity) {
		super(activity, 7);
	}
}
