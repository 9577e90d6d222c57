package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the chart library's chart view (the library is not served): keeps its data set
 * (labels and series, read back through the public fields) and draws it as plain solid bars, or as
 * pie slices.
 */
public class GraphView extends View {

	private static final int[] COLORS = { 0xFF33B5E5, 0xFF99CC00, 0xFFFFBB33, 0xFFFF4444, 0xFFAA66CC, 0xFF0099CC,
			0xFF669900, 0xFFFF8800, 0xFFCC0000, 0xFF9933CC };
	public final String unit;
	public final String[] labels;
	public final float[][] series;
	public final boolean pie;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphView(Context context, String unit, String[] labels, float[][] series, boolean pie) {
		super(context);
		this.unit = unit;
		this.labels = labels;
		this.series = series;
		this.pie = pie;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		if (pie) {
			float total = 0, start = 0;
			for (float v : series[0]) total += v;
			float r = Math.min(w, h) / 2;
			RectF oval = new RectF(w / 2 - r, h / 2 - r, w / 2 + r, h / 2 + r);
			for (int i = 0; i < series[0].length && total > 0; i++) {
				float sweep = series[0][i] / total * 360f;
				paint.setColor(COLORS[i % COLORS.length]);
				canvas.drawArc(oval, start, sweep, true, paint);
				start += sweep;
			}
			return;
		}
		float max = 0;
		int n = 0;
		for (float[] s : series) {
			n = Math.max(n, s.length);
			for (float v : s) max = Math.max(max, v);
		}
		if (max <= 0 || n == 0) return;
		float slot = w / n, bar = slot / (series.length + 1);
		for (int k = 0; k < series.length; k++) {
			paint.setColor(COLORS[k % COLORS.length]);
			for (int i = 0; i < series[k].length; i++) {
				float left = i * slot + k * bar;
				canvas.drawRect(left, h - series[k][i] / max * h, left + bar, h, paint);
			}
		}
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, h - 1, w, h - 1, paint);
	}
}
