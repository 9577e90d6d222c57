package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (library not served here): one bar, plain or stacked (its y is the
 * sum of the stack).
 */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        // Null vals throw here, unlike the library.
        super(x, sum(vals));
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }
}
