package msd.n2g.n3g.dev.chart;

import android.content.Context;

import org.achartengine.GraphicalView;

/** Builds a pie chart with one slice per value, named by the label at the same index. */
public class PieChartBuilder {

    public GraphicalView buildPieChart(Context context, String[] labels, Float[] values) {
        // A single series holds all slices.
        double[][] series = new double[1][values.length];
        for (int i = 0; i < values.length; i++) {
            // Each Float is unboxed, so a null value throws.
            series[0][i] = values[i];
        }
        return new GraphicalView(context, labels, series, true);
    }
}
