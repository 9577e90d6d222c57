package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarData (library not served here): data sets of bars.
 */
public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
