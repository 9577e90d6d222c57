/*
 * Graph menu entry that stores its status under "StatsShowGraphStatus" and shows that status's
 * graph.
 */
package msd.n2g.n3g;

class GraphItemClickListener extends GraphChoiceClickListener {
	GraphItemClickListener(LocalActivities activity, int status) {
		super(activity, "StatsShowGraphStatus", status);
	}

	@Override
	void show(int status) {
		activity.showStatusGraph(status);
	}
}
