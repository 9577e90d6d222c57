/*
 * Traffic page header: cycles "dataShow" and redraws through the activity's refresh.
 */
package msd.n2g.n3g;

class TrafficHeaderClick extends ShowCycleListener {
	TrafficHeaderClick(LocalActivities activity) {
		super(activity, "dataShow");
	}

	@Override
	void redraw() {
		activity.refresh();
	}
}
