package msd.n2g.n3g;

class Day7ClickListener2 extends StatsPeriodListener {
	Day7ClickListener2(LocalActivities activity) {
		super(activity, 7);
	}
}
