package msd.n2g.n3g.dev.chart;

import android.content.Context;

import org.achartengine.GraphicalView;

/**
 * Builds the monthly bar chart: up to four series of twelve values (January to December), of which the first
 * seriesCount are drawn, each named by titles in the same order.
 */
public class GraphBuilder {

    public GraphicalView buildBarChart(Context context, String unit, String[] titles, long[] series1, long[] series2,
                                       long[] series3, long[] series4, int seriesCount) {
        long[][] all = {series1, series2, series3, series4};
        // Only the first seriesCount arrays are used; a count above 4 or longer than titles
        // throws.
        double[][] series = new double[seriesCount][];
        String[] names = new String[seriesCount];
        for (int i = 0; i < seriesCount; i++) {
            series[i] = new double[all[i].length];
            for (int j = 0; j < all[i].length; j++) {
                // Each long is widened to double; values beyond 2^53 lose precision.
                series[i][j] = all[i][j];
            }
            // Title "Total" with unit "MB" becomes "Total (MB)".
            names[i] = titles[i] + " (" + unit + ")";
        }
        return new GraphicalView(context, names, series, false);
    }
}
