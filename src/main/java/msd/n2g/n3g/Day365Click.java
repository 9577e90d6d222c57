package msd.n2g.n3g;

class Day365Click extends DataPeriodListener {
	Day365Click(LocalActivities activity) {
		super(activity, 365);
	}
}
