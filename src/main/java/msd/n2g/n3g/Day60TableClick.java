package msd.n2g.n3g;

class Day60TableClick extends DataPeriodListener {
	Day60TableClick(LocalActivities activity) {
		super(activity, 60);
	}
}
