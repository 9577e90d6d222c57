package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for circleprogress' ArcProgress (not served here): keeps its progress and draws a plain 270-degree
 * arc, the finished part in arc_finished_color, with the percentage in the middle.
 */
public class ArcProgress extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int finishedColor;
    private final int unfinishedColor;
    private int progress;
    private int max = 100;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedColor = color(context, attrs, "arc_finished_color", Color.WHITE);
        unfinishedColor = color(context, attrs, "arc_unfinished_color", Color.DKGRAY);
    }

    private static int color(Context context, AttributeSet attrs, String name, int fallback) {
        if (attrs == null) {
            return fallback;
        }
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? context.getResources().getColor(id) : attrs.getAttributeIntValue(NS, name, fallback);
    }

    public void setProgress(int progress) {
        // Progress above max is held at max here; circleprogress itself takes it modulo max, so
        // 130 of 100 shows 30 there.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, getWidth() / 12f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(unfinishedColor);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(finishedColor);
        canvas.drawArc(oval, 135, 270f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
