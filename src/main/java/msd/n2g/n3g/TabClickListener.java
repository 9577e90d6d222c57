/*
 * Graph choice stored under "DataShowGraphBarType"; the chosen type is drawn by the activity's
 * showGraph.
 */
package msd.n2g.n3g;

class TabClickListener extends GraphChoiceClickListener {
	TabClickListener(LocalActivities activity, int type) {
		super(activity, "DataShowGraphBarType", type);
	}

	@Override
	void show(int type) {
		activity.showGraph(type);
	}
}
