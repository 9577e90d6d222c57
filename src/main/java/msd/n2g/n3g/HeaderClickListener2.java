package msd.n2g.n3g;

class HeaderClickListener2 extends ShowCycleListener {
	HeaderClickListener2(LocalActivities activity) {
		super(activity, "statShow");
	}

	@Override
	void redraw() {
		activity.reloadViews();
	}
}
