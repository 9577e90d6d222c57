package msd.n2g.n3g;

class Day60Click extends DataPeriodListener {
	Day60Click(LocalActivities activity) {
		super(activity, 60);
	}
}
