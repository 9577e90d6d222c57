package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's y axis (library not served here).
 */
public class YAxis extends AxisBase {
}
