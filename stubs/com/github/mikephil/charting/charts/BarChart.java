package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's BarChart (library not served here): keeps its BarData and draws each entry as
 * a solid bar (stacked parts in their colours) from the bottom, with the legend of the stack labels on top.
 */
public class BarChart extends Chart<BarData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * This setter and the five after it only store their flag, and onDraw reads none of them,
     * while MPAndroidChart's BarChart uses them for zoom, grid, shadows, value labels and
     * highlighting.
     */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /**
     * Draws no axes, grid lines or value labels, and never reads the axis objects from the
     * getters, unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float d = density();
        float top = legend.isEnabled() ? 24 * d : 4 * d;
        float bottom = getHeight() - 24 * d;
        int count = 0;
        float max = 0;
        for (BarDataSet set : data.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (count > 0 && max > 0) {
            float slot = (float) getWidth() / count;
            for (BarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry entry = set.getEntryForIndex(i);
                    float[] parts = entry.isStacked() ? entry.getYVals() : new float[]{entry.getY()};
                    float y = bottom;
                    for (int k = 0; k < parts.length; k++) {
                        float h = (bottom - top) * parts[k] / max;
                        paint.setColor(set.getColor(k));
                        canvas.drawRect(i * slot + slot * 0.15f, y - h, (i + 1) * slot - slot * 0.15f, y, paint);
                        y -= h;
                    }
                }
            }
        }
        if (legend.isEnabled()) {
            float x = 4 * d;
            float form = legend.getFormSize() * d;
            paint.setTextSize(form);
            paint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                String[] labels = set.getStackLabels().length > 0 ? set.getStackLabels() : new String[]{set.getLabel()};
                for (int k = 0; k < labels.length; k++) {
                    paint.setColor(set.getColor(k));
                    canvas.drawRect(x, 6 * d, x + form, 6 * d + form, paint);
                    x += form + legend.getFormToTextSpace() * d;
                    paint.setColor(legend.getTextColor());
                    canvas.drawText(labels[k], x, 6 * d + form, paint);
                    x += paint.measureText(labels[k]) + legend.getXEntrySpace() * d;
                }
            }
        }
    }
}
