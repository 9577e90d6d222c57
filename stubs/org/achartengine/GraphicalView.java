package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for AChartEngine's chart view (the library is not served here). It keeps
 * the labels and series it is given and draws them as plain solid bars (one bar per value, series side by
 * side) or as pie slices.
 */
public class GraphicalView extends View {
    private static final int[] COLORS = {0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444, 0xffaa66cc};
    private final String[] titles;
    private final double[][] series;
    private final boolean pie;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * AChartEngine's view takes a chart object and draws through it; this stub takes raw titles
     * and values instead.
     */
    public GraphicalView(Context context, String[] titles, double[][] series, boolean pie) {
        super(context);
        this.titles = titles;
        this.series = series;
        this.pie = pie;
    }

    /**
     * Draws no axes or grid, and for a pie only the first series with no labels; the titles appear
     * only over bars.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setTextSize(24);
        if (pie) {
            double sum = 0;
            for (double v : series[0]) sum += v;
            float start = 0, size = Math.min(w, h) * 0.8f;
            RectF oval = new RectF((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
            for (int i = 0; sum > 0 && i < series[0].length; i++) {
                float sweep = (float) (360 * series[0][i] / sum);
                paint.setColor(COLORS[i % COLORS.length]);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            return;
        }
        double max = 0;
        int n = 0;
        for (double[] s : series) {
            n = Math.max(n, s.length);
            for (double v : s) max = Math.max(max, v);
        }
        if (n == 0 || max <= 0) return;
        float slot = (float) w / n, bar = slot / (series.length + 1);
        for (int k = 0; k < series.length; k++) {
            paint.setColor(COLORS[k % COLORS.length]);
            for (int i = 0; i < series[k].length; i++) {
                float left = i * slot + k * bar, top = (float) (h - h * series[k][i] / max);
                canvas.drawRect(left, top, left + bar, h, paint);
            }
        }
        paint.setColor(Color.WHITE);
        for (int k = 0; titles != null && k < titles.length; k++) {
            canvas.drawText(titles[k], 8, 28 * (k + 1), paint);
        }
    }
}
