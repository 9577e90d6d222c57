package msd.n2g.n3g;

class Day1ClickListener2 extends StatsPeriodListener {
	Day1ClickListener2(LocalActivities activity) {
		super(activity, 1);
	}
}
