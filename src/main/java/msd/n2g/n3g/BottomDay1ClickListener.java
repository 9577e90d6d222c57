package msd.n2g.n3g;

class BottomDay1ClickListener extends StatsPeriodListener {
	BottomDay1ClickListener(LocalActivities activity) {
		super(activity, 1);
	}
}
