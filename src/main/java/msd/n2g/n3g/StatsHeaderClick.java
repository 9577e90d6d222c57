/*
 * Stats page header: cycles "statShow" and redraws by reloading the stats views.
 */
package msd.n2g.n3g;

class StatsHeaderClick extends ShowCycleListener {
	StatsHeaderClick(LocalActivities activity) {
		super(activity, "statShow");
	}

	@Override
	void redraw() {
		activity.reloadViews();
	}
}
