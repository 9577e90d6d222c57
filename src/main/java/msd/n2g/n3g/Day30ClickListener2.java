package msd.n2g.n3g;

class Day30ClickListener2 extends StatsPeriodListener {
	Day30ClickListener2(LocalActivities activity) {
		super(activity, 30);
	}
}
