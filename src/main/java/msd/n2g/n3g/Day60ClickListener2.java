package msd.n2g.n3g;

class Day60ClickListener2 extends StatsPeriodListener {
	Day60ClickListener2(LocalActivities activity) {
		super(activity, 60);
	}
}
