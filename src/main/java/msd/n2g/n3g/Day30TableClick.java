package msd.n2g.n3g;

class Day30TableClick extends DataPeriodListener {
	Day30TableClick(LocalActivities activity) {
		super(activity, 30);
	}
}
