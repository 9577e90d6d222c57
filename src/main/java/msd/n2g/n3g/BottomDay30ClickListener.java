package msd.n2g.n3g;

class BottomDay30ClickListener extends StatsPeriodListener {
	BottomDay30ClickListener(LocalActivities activity) {
		super(activity, 30);
	}
}
