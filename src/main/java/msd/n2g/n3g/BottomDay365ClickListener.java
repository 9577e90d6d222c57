package msd.n2g.n3g;

class BottomDay365ClickListener extends StatsPeriodListener {
	BottomDay365ClickListener(LocalActivities activity) {
		super(activity, 365);
	}
}
