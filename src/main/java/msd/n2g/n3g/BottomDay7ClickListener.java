package msd.n2g.n3g;

class BottomDay7ClickListener extends StatsPeriodListener {
	BottomDay7ClickListener(LocalActivities activity) {
		super(activity, 7);
	}
}
