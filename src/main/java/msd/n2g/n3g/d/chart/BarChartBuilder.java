/*
 * Walks day by day from 29 days ago through today and queries NetworkStatDatabase for each day's
 * status and time rows. Each status is mapped to its generation name, and its seconds are summed
 * as hours into that generation's stack. Statuses whose generation is not 2G, 3G or 4G are
 * skipped. The 30 entries, x 0 to 29, get one colour per stack from PieChartBuilder.colors.
 */
package msd.n2g.n3g.d.chart;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.widget.storage.NetworkStatDatabase;
import msd.n2g.n3g.network.NetworkTypeNames;

/**
 * Fills the bar chart with the last 30 days from NetworkStatDatabase: one bar a day, stacked by the hours
 * spent on 2G, 3G and 4G.
 */
public class BarChartBuilder {
    private static final List<String> GENERATIONS = Arrays.asList("2G", "3G", "4G");

    private final Context context;
    private final SharedPreferences prefs;

    public BarChartBuilder(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public void populateChart(int colorScheme, BarChart chart) {
        NetworkTypeNames names = new NetworkTypeNames();
        // One string holding both names, so the cursor reads status at index 0 and time at index
        // 1.
        String[] columns = {"status,time"};
        List<BarEntry> entries = new ArrayList<>();
        NetworkStatDatabase db = new NetworkStatDatabase(context);
        db.openReadable();
        Calendar day = Calendar.getInstance();
        // Starting 29 days back makes the last of the 30 passes today; adding one day per pass
        // lets Calendar roll over month and year ends.
        day.add(Calendar.DAY_OF_MONTH, -29);
        for (int i = 0; i < 30; i++) {
            float[] hours = new float[GENERATIONS.size()];
            // Calendar months are 0-based, so +1 gives queryByDay the month as 1 to 12.
            Cursor c = db.queryByDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH), columns);
            while (c.moveToNext()) {
                int generation = GENERATIONS.indexOf(names.getGeneration(c.getInt(0)));
                if (generation >= 0) {
                    // Example: a row of 5400 seconds adds 1.5 hours.
                    hours[generation] += c.getLong(1) / 3600f;
                }
            }
            c.close();
            entries.add(new BarEntry(i, hours));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        db.close();
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setStackLabels(GENERATIONS.toArray(new String[0]));
        dataSet.setColors(PieChartBuilder.colors(context, prefs, colorScheme, GENERATIONS.size()));
        chart.setData(new BarData(dataSet));
        chart.invalidate();
    }
}
