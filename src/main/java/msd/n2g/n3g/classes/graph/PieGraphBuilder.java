/*
 * Copies the boxed values into one primitive series and passes it as a single-series chart with
 * the pie flag set; a null element in values throws on unboxing.
 */
package msd.n2g.n3g.classes.graph;

import android.content.Context;

import chart.view.GraphView;

/** Builds the pie charts: one slice per label. */
public class PieGraphBuilder {

	public GraphView createGraph(Context context, String[] labels, Float[] values) {
		float[] slices = new float[values.length];
		for (int i = 0; i < values.length; i++) slices[i] = values[i];
		return new GraphView(context, "", labels, new float[][] { slices }, true);
	}
}
