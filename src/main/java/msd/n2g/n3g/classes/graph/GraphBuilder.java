package msd.n2g.n3g.classes.graph;

import android.content.Context;

import chart.view.GraphView;

/** Builds the bar charts: up to four series of twelve values with their legend. */
public class GraphBuilder {

	/**
	 * seriesCount must be 0-4, and s1 up to that series must be non-null. Arrays after seriesCount
	 * are ignored.
	 */
	public GraphView createBarView(Context context, String unit, String[] legend, long[] s1, long[] s2, long[] s3,
			long[] s4, int seriesCount) {
		long[][] all = { s1, s2, s3, s4 };
		float[][] series = new float[seriesCount][];
		for (int k = 0; k < seriesCount; k++) {
			series[k] = new float[all[k].length];
			// Values are converted from long to float, which is exact only up to 2^24
			// (16,777,216). Larger byte counts are rounded.
			for (int i = 0; i < all[k].length; i++) series[k][i] = all[k][i];
		}
		return new GraphView(context, unit, legend, series, false);
	}
}
