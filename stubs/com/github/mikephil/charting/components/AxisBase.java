package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's axis base (library not served here): on/off and the minimum value; the
 * stand-in charts draw no axes.
 */
public abstract class AxisBase extends ComponentBase {
    private float axisMinimum;

    /** Deprecated in the library in favour of setAxisMinimum; kept as the code calls it. */
    public void setAxisMinValue(float min) {
        // Only stored, unlike the library, which sets the axis range from it.
        axisMinimum = min;
    }
}
