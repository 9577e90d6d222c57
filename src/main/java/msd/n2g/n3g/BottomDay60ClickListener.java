package msd.n2g.n3g;

class BottomDay60ClickListener extends StatsPeriodListener {
	BottomDay60ClickListener(LocalActivities activity) {
		super(activity, 60);
	}
}
