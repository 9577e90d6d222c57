package msd.n2g.n3g;

class Day365ClickListener2 extends StatsPeriodListener {
	Day365ClickListener2(LocalActivities activity) {
		super(activity, 365);
	}
}
