package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Stand-in for MPAndroidChart's PieChart (library not served here): keeps its PieData and draws it as solid
 * slices around a hole, each with its label and share.
 */
public class PieChart extends Chart<PieData> {
    private final RectF oval = new RectF();
    private boolean usePercentValues;
    private boolean drawHole = true;
    /**
     * This flag is stored but never read, so the stub draws no centre text; the library draws one
     * in the hole when it is on.
     */
    private boolean drawCenterText = true;
    /**
     * This flag is stored but never read, since the stub has no touch handling; in the library a
     * user can turn the pie by dragging when it is on.
     */
    private boolean rotationEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        if (total <= 0) {
            return;
        }
        float d = density();
        float width = getWidth() - (offsetLeft + offsetRight) * d;
        float height = getHeight() - (offsetTop + offsetBottom) * d;
        float radius = Math.min(width, height) / 2f;
        float cx = offsetLeft * d + width / 2f;
        float cy = offsetTop * d + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(12 * d);
        paint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        float labelRadius = drawHole ? radius * (1 + holeRadius / 100f) / 2f : radius * 0.6f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getValue();
            float sweep = 360f * value / total;
            double middle = Math.toRadians(angle + sweep / 2f);
            String text = usePercentValues ? Math.round(value * 100 / total) + " %" : String.valueOf(value);
            float x = cx + (float) Math.cos(middle) * labelRadius;
            float y = cy + (float) Math.sin(middle) * labelRadius;
            canvas.drawText(set.getEntryForIndex(i).getLabel(), x, y, paint);
            canvas.drawText(text, x, y + paint.getTextSize(), paint);
            angle += sweep;
        }
    }
}
