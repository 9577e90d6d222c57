package msd.n2g.n3g;

class Day1Click extends DataPeriodListener {
	Day1Click(LocalActivities activity) {
		super(activity, 1);
	}
}
