package msd.n2g.n3g.d.chart;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import msd.n2g.n3g.R;

/**
 * Fills the pie chart with one slice per network type, from the same arrays as the table.
 */
public class PieChartBuilder {
    private static final int[] SCHEME_COLORS = {R.color.graphGreen, R.color.graphBlue, R.color.graphPurple,
            R.color.graphRed, R.color.graphOrange};
    private static final float[] SHADES = {0f, -0.45f, 0.45f, -0.7f};

    private final Context context;
    private final SharedPreferences prefs;

    public PieChartBuilder(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * labels needs at least values.length entries, and no value may be null.
     */
    public void populateChart(int colorScheme, PieChart chart, String[] labels, Float[] values) {
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            entries.add(new PieEntry(values[i], labels[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors(context, prefs, colorScheme, values.length));
        dataSet.setValueTextColor(Color.WHITE);
        chart.setData(new PieData(dataSet));
        chart.invalidate();
    }

    /**
     * Colour scheme 1-5 is green, blue, purple, red, orange. With "PrefsGraphMultiColor" the parts take the
     * five colours in turn from the scheme's one, else shades of the scheme's colour.
     */
    static List<Integer> colors(Context context, SharedPreferences prefs, int colorScheme, int count) {
        // first is the 0-based index into SCHEME_COLORS.
        int first = colorScheme >= 1 && colorScheme <= SCHEME_COLORS.length ? colorScheme - 1 : 1;
        boolean multiColor = prefs.getBoolean("PrefsGraphMultiColor", false);
        int base = context.getResources().getColor(SCHEME_COLORS[first]);
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (multiColor) {
                // Cycles through the colours. For example, scheme 3 (first 2) with 4 parts gives
                // purple, red, orange, green.
                colors.add(context.getResources().getColor(SCHEME_COLORS[(first + i) % SCHEME_COLORS.length]));
            } else {
                // darker and lighter in turn, so that neighbouring parts stand apart
                float shade = SHADES[i % SHADES.length];
                // Each shade repeats every four parts, so a fifth part has the same colour as the
                // first.
                colors.add(Color.rgb(shade(Color.red(base), shade), shade(Color.green(base), shade),
                        shade(Color.blue(base), shade)));
            }
        }
        return colors;
    }

    /**
     * A negative shade scales the channel toward 0, and a positive one moves it toward 255. With
     * channel 200, -0.45 gives 110 and 0.45 gives 224. Shade 0 leaves it unchanged.
     */
    private static int shade(int channel, float shade) {
        return (int) (shade < 0 ? channel * (1 + shade) : channel + (255 - channel) * shade);
    }
}
