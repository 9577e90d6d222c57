package msd.n2g.n3g;

class Day30Click extends DataPeriodListener {
	Day30Click(LocalActivities activity) {
		super(activity, 30);
	}
}
