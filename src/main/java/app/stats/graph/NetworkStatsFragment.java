/*
 * Shows how long the device spent on each mobile network type over a chosen period, as a table of
 * type, generation, time, signal strength and share, plus one optional graph: arc gauges, a pie or
 * a bar chart. onCreate fetches the default preferences, onCreateView finds the containers and
 * chart views, and onResume calls loadStats, wires the period buttons and registers for events.
 * loadStats replaces the two 21-slot arrays with zeroed ones and starts ChartDataLoader on a new
 * thread. showNetworkStats turns those arrays into table rows and graph input. switchGraph stores
 * a new "statShow" choice and reloads.
 */
package app.stats.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import msd.n2g.n3g.R;
import app.datausage.classes.DataUsageUtils;
import app.widget.model.ValueHolder;
import msd.n2g.n3g.d.chart.BarChartBuilder;
import msd.n2g.n3g.d.chart.PieChartBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkStatsFragment extends Fragment {

    /**
     * Time per network slot, indexed 0 to 20. showNetworkStats labels slot 0 "N/A" and slots 1 to
     * 20 as named radio types, and formats the values as seconds.
     */
    float[] networkShares;
    /**
     * Signal reading per slot, with the same indexing as networkShares. showNetworkStats ignores
     * it for slots 0, 4, 5, 6, 7, 11 and 12 and substitutes 99 for them.
     */
    float[] networkSignals;
    /**
     * While true, showNetworkStats skips drawing the bar chart even when "statShow" is 2.
     * showBarGraph sets it back to false once the chart is drawn.
     */
    boolean barChartPending = false;
    /**
     * Refreshed from "firstDayForStatistic", default 1, in both loadStats and showNetworkStats.
     */
    int firstDay;
    /**
     * The host activity, taken in onCreate. It is used for every inflation and is passed to both
     * chart builders.
     */
    Context context;
    /**
     * Scratch reference that is reassigned to each view as it is inflated, so after any drawing
     * method it points at the last view added.
     */
    private View currentView;
    View rootView;
    /**
     * One editor created in onCreate and reused by every switchGraph call.
     */
    SharedPreferences.Editor prefsEditor;
    private ViewGroup topContainer;
    private ViewGroup middleContainer;
    private ViewGroup bottomContainer;
    private SharedPreferences prefs;
    /**
     * Set by loadStats. Values 1 to 5 pick the gauge layout in showCircleGraph, and it is passed
     * to both chart builders.
     */
    private int colorScheme;
    private LinearLayout circleGraphLayout;
    private PieChart pieChart;
    private BarChart barChart;
    private LinearLayout progressLayout;
    private TextView statText;

    /**
     * GONE rather than INVISIBLE, so the progress area takes no space while hidden.
     */
    void setProgressVisible(boolean isVisible) {
        progressLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws one arc gauge per entry that has a positive rounded share and is not labelled "N/A".
     * Gauges go into rows inside graphCircle, and the pie and bar charts are hidden. legend and
     * durations are parallel arrays and must have the same length.
     */
    private void showCircleGraph(String[] legend, Float[] durations) {
        circleGraphLayout.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
        barChart.setVisibility(View.GONE);

        try {
            //  clear grid
            ViewGroup graphLayout = middleContainer.findViewById(R.id.graphCircle);
            graphLayout.removeAllViews();

            //  current view = first row
            currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_group_row, null);
            // Gauges are added to this row until a row break replaces it with a newly inflated
            // one.
            ViewGroup row = currentView.findViewById(R.id.row);

            graphLayout.addView(currentView);

            // Parallel to durations. Each slot holds that entry's share of the total passed in, as
            // a whole-number percent.
            float[] percentages = new float[durations.length];
            // The total covers only the entries passed in. From showNetworkStats those are just
            // the types that reached 0.1%, so gauge values can differ slightly from the table's
            // share column. For example, durations 30, 60 and 10 give a total of 100 and gauges of
            // 30, 60 and 10.
            float total = 0;
            for (float val : durations) {
                total = total + val;
            }
            // A first pass counts the gauges that will be drawn, because the row-break rule below
            // needs that count before any gauge is placed.
            int count = 0;
            //  количество показателей, которое показываем
            for (int i = 0; i < durations.length; i++) {
                percentages[i] = DataUsageUtils.roundFloat((durations[i] * 100.0f / total), 0);
                if(percentages[i] > 0 && !legend[i].equals("N/A")) count++;
            }

            for (int i = 0; i < durations.length; i++) {

                // Uses the same test as the counting pass, so the number of gauges drawn matches
                // count.
                if(percentages[i] > 0 && !legend[i].equals("N/A")) {

                    //  круглая диаграмма в current view
                    if (colorScheme == 1) {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_green, null);
                    } else if (colorScheme == 2) {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_blue, null);
                    } else if (colorScheme == 3) {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_purple, null);
                    } else if (colorScheme == 4) {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_red, null);
                    } else if (colorScheme == 5) {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_orange, null);
                    } else {
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_progress_blue, null);
                    }
                    // Each gauge goes into whichever row is current at this point in the loop.
                    row.addView(currentView);

                    //  значение и описание к диаграмме
                    ArcProgress arcProgress = currentView.findViewById(R.id.ArcProgress);
                    // The cast drops any fraction, and the value is already rounded to zero
                    // places.
                    arcProgress.setProgress((int) percentages[i]);
                    TextView arcText = currentView.findViewById(R.id.ArcText);
                    arcText.setText(legend[i]);
                }

                // Row breaks only apply when more than three gauges are shown. The break test uses
                // the loop index into durations, not how many gauges have been drawn, so hidden entries
                // still move the break point. With count 4 the break comes after index 0, with
                // count 5 after index 1, and with more than 5 after index 2.
                if (count > 3) {
                    // When the index is 5 and is not a break point, the method returns after that
                    // entry's gauge is drawn. So with more than three gauges, only entries at
                    // indices 0 to 5 can appear. With count 4 or 5 the break index is below 5, so
                    // index 5 always ends the loop.
                    if ((count == 4 && i == 0) ||
                            (count == 5 && i == 1) ||
                            (count > 5 && i == 2)) {
                        //  следующая строка
                        Log.d("legend[i]", legend[i]);
                        // Each new row is added to graphLayout and becomes the target for the
                        // gauges that follow.
                        currentView = LayoutInflater.from(context).inflate(R.layout.layout_inflater_graph_circle_group_row, null);
                        row = currentView.findViewById(R.id.row);
                        graphLayout.addView(currentView);
                    } else if(i == 5){
                        //  больше 6 не показываем
                        return;
                    }
                }
            }

        } catch (Exception e) {
            // Any gauges and rows added before the failure stay on screen.
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows only the pie and styles it as a holed ring with touch rotation and no tap highlight.
     * PieChartBuilder fills it from the same parallel legend and durations arrays, and then it
     * animates.
     */
    private void showPieGraph(String[] legend, Float durations []) {
        try {
            circleGraphLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);

            // Slices are shown as percentages of the whole, not as the raw durations.
            pieChart.setUsePercentValues(true);
            pieChart.getDescription().setEnabled(false);

            pieChart.setExtraOffsets(5, 10, 5, 5);

            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleColor(getResources().getColor(R.color.androidGrey01));
            pieChart.setTransparentCircleColor(Color.BLACK);
            pieChart.setTransparentCircleAlpha(110);

            // Both radii are percentages of the pie radius. The translucent circle at 61 is drawn
            // just outside the 58 hole, which gives a thin ring around it.
            pieChart.setHoleRadius(58f);
            pieChart.setTransparentCircleRadius(61f);

            pieChart.setDrawCenterText(true);

            pieChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            pieChart.setRotationEnabled(true);
            // Tapping a slice does not highlight it, although touch rotation stays enabled.
            pieChart.setHighlightPerTapEnabled(false);

            PieChartBuilder pieChartBuilder = new PieChartBuilder(context, prefs);
            pieChartBuilder.populateChart(colorScheme, pieChart, legend, durations);

            // Slices grow vertically over 500 ms with an ease-in-out curve.
            pieChart.animateY(500, Easing.EasingOption.EaseInOutQuad);

            Legend l = pieChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            // The legend is configured but then disabled, so it is not drawn.
            l.setEnabled(false);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Marks the label of the stored "MenuStats" period (1, 7, 30, 60 or 365) and attaches one
     * click listener per period button. Each listener is handed this fragment and all five labels.
     */
    private void setupDayButtons() {
        int menuStats = prefs.getInt("MenuStats", 1);
        TextView textView1 = bottomContainer.findViewById(R.id.textView1);
        TextView textView2 = bottomContainer.findViewById(R.id.textView2);
        TextView textView3 = bottomContainer.findViewById(R.id.textView3);
        TextView textView4 = bottomContainer.findViewById(R.id.textView4);
        TextView textView5 = bottomContainer.findViewById(R.id.textView5);

        if (menuStats == 1) {
           // The 1-day and 7-day labels use the textSelected colour, while the 30, 60 and 365
           // labels are set to white. A value outside these five leaves every label unchanged.
           textView1.setTextColor(getResources().getColor(R.color.textSelected));
        } else if (menuStats == 7) {
            textView2.setTextColor(getResources().getColor(R.color.textSelected));
        } else if (menuStats == 30) {
            textView3.setTextColor(Color.WHITE);
        } else if (menuStats == 60) {
            textView4.setTextColor(Color.WHITE);
        } else if (menuStats == 365) {
            textView5.setTextColor(Color.WHITE);
        }

        LinearLayout day1 = bottomContainer.findViewById(R.id.day1);
        day1.setOnClickListener(new OneDayStatsClickListener(this, textView1, textView2,textView3, textView4, textView5));

        LinearLayout day7 = bottomContainer.findViewById(R.id.day7);
        day7.setOnClickListener(new WeekStatsClickListener(this, textView1, textView2,textView3, textView4, textView5));

        LinearLayout day30 = bottomContainer.findViewById(R.id.day30);
        day30.setOnClickListener(new MonthStatsClickListener(this, textView1, textView2,textView3, textView4, textView5));

        LinearLayout day60 = bottomContainer.findViewById(R.id.day60);
        day60.setOnClickListener(new TwoMonthStatsClickListener(this, textView1, textView2,textView3, textView4, textView5));

        LinearLayout day365 = bottomContainer.findViewById(R.id.day365);
        day365.setOnClickListener(new YearStatsClickListener(this, textView1, textView2,textView3, textView4, textView5));
    }

    /**
     * Rebuilds the table in topContainer from networkShares and networkSignals, and then draws the
     * graph selected by "statShow". Both arrays must hold at least 21 entries, indexed 0 to 20 as
     * checked below.
     */
    final void showNetworkStats() {
        try {
            // Every graph is hidden first, so only the one chosen at the end becomes visible
            // again. When there is no data, none is shown.
            hideGraphs();

            // Clearing the table first stops rows piling up when this runs again after a reload or
            // a graph switch.
            topContainer.removeAllViews();
            String signal;
            String unit;

            firstDay = prefs.getInt("firstDayForStatistic", 1);

            long amount = 0;

            // The five lists stay parallel. Each accepted slot appends to all five in the same
            // order, so index i refers to the same network type in every array built from them.
            ArrayList<Float> durationsList = new ArrayList<>();
            ArrayList<Float> strengthsList = new ArrayList<>();
            ArrayList<String> networkGenerationList = new ArrayList<>();
            ArrayList<String> networkTypeList = new ArrayList<>();
            ArrayList<String> percentList = new ArrayList<>();

            float total = 0;
            // Sums all 21 slots, including slot 0, so every share below is taken against the full
            // recorded time.
            for (int i = 0; i < 21; i++) {
                total = total+ networkShares[i];
            }
            // The sum of all 21 slots is the divisor for every share. When nothing was recorded, a
            // "not available" message is shown instead of dividing by zero.
            if(total > 0) {
                // A slot gets a row only when its share is at least 0.1%. With a total of 10000, a
                // slot holding 20 is shown as "0.2%", and one holding 5 (0.05%) is left out of the
                // table and the graphs.
                if (networkShares[1] / total * 100 >= 0.1) {
                    networkGenerationList.add("2G");
                    networkTypeList.add("GPRS");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[1] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[1]);
                    strengthsList.add(networkSignals[1]);
                    // An Answers event is logged for each type shown, every time the stats are
                    // rebuilt.
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_GPRS"));
                }
                if (networkShares[2] / total * 100 >= 0.1) {
                    networkGenerationList.add("2G");
                    networkTypeList.add("EDGE");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[2] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[2]);
                    strengthsList.add(networkSignals[2]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_EDGE"));
                }
                if (networkShares[3] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("UMTS");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[3] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[3]);
                    strengthsList.add(networkSignals[3]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_UMTS"));
                }
                if (networkShares[4] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("CDMA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[4] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[4]);
                    // This slot, like slots 5, 6, 7, 11 and 12, stores 99 instead of its signal
                    // reading. The table renders 99 as "0%".
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_CDMA"));
                }
                if (networkShares[5] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("EVDO_0");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[5] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[5]);
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_EVDO_0"));
                }
                if (networkShares[6] / total * 100 >= 0.1) {

                    networkGenerationList.add("3G");
                    networkTypeList.add("EVDO_A");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[6] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[6]);
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_EVDO_A"));
                }
                if (networkShares[7] / total * 100 >= 0.1) {
                    networkGenerationList.add("2G");
                    networkTypeList.add("1xRTT");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[7] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[7]);
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_1xRTT"));
                }
                if (networkShares[8] / total * 100 >= 0.1) {

                    networkGenerationList.add("3G");
                    networkTypeList.add("HSDPA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[8] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[8]);
                    strengthsList.add(networkSignals[8]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_HSDPA"));
                }
                if (networkShares[9] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("HSUPA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[9] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[9]);
                    strengthsList.add(networkSignals[9]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_HSUPA"));
                }
                if (networkShares[10] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("HSPA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[10] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[10]);
                    strengthsList.add(networkSignals[10]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_HSPA"));
                }
                if (networkShares[11] / total * 100 >= 0.1) {
                    networkGenerationList.add("2G");
                    networkTypeList.add("IDEN");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[11] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[11]);
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_IDEN"));
                }
                if (networkShares[12] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("EVDO_B");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[12] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[12]);
                    strengthsList.add(99f);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_EVDO_B"));
                }
                if (networkShares[13] / total * 100 >= 0.1) {
                    networkGenerationList.add("4G");
                    networkTypeList.add("LTE");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[13] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[13]);
                    strengthsList.add(networkSignals[13]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_LTE"));
                }
                if (networkShares[14] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("EHRPD");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[14] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[14]);
                    strengthsList.add(networkSignals[14]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_EHRPD"));
                }
                if (networkShares[15] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("HSPAP");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[15] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[15]);
                    strengthsList.add(networkSignals[15]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_HSPAP"));
                }
                if (networkShares[16] / total * 100 >= 0.1) {
                    // GSM and IWLAN get the generation label "?G".
                    networkGenerationList.add("?G");
                    networkTypeList.add("GSM");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[16] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[16]);
                    strengthsList.add(networkSignals[16]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_GSM"));
                }
                if (networkShares[17] / total * 100 >= 0.1) {
                    networkGenerationList.add("3G");
                    networkTypeList.add("TD SCDMA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[17] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[17]);
                    strengthsList.add(networkSignals[17]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_TD_SCDMA"));
                }
                if (networkShares[18] / total * 100 >= 0.1) {
                    networkGenerationList.add("?G");
                    networkTypeList.add("IWLAN");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[18] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[18]);
                    strengthsList.add(networkSignals[18]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_IWLAN"));
                }
                if (networkShares[19] / total * 100 >= 0.1) {

                    networkGenerationList.add("4G");
                    networkTypeList.add("LTE CA");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[19] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[19]);
                    strengthsList.add(networkSignals[19]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_LTE_CA"));
                }
                if (networkShares[20] / total * 100 >= 0.1) {
                    networkGenerationList.add("5G");
                    networkTypeList.add("NR");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[20] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[20]);
                    strengthsList.add(networkSignals[20]);
                    Answers.getInstance().logCustom(new CustomEvent("NETWORK_TYPE_NR"));
                }
                // Slot 0 is checked last, so its row always comes after the named types. It is
                // labelled "N/A" and "xG", stores strength 99 and logs no event. showCircleGraph
                // skips it by that label, but the pie still gets a slice for it.
                if (networkShares[0] / total * 100 >= 0.1) {

                    networkGenerationList.add("xG");
                    networkTypeList.add("N/A");
                    percentList.add(Float.toString(DataUsageUtils.roundFloat(networkShares[0] / total * 100, 1)) + "%");
                    durationsList.add(networkShares[0]);
                    strengthsList.add(99f);
                }

                // Array forms of the parallel lists, shared by the table loop and the graph calls
                // below.
                Float[] durations = durationsList.toArray(new Float[durationsList.size()]);
                Float[] strengths = strengthsList.toArray(new Float[strengthsList.size()]);
                String[] networkGeneration = networkGenerationList.toArray(new String[networkGenerationList.size()]);
                String[] networkType = networkTypeList.toArray(new String[networkTypeList.size()]);
                String[] percent = percentList.toArray(new String[percentList.size()]);


                // The header row uses the same five-column layout as the data rows, so the
                // headings line up with the values. A grey separator follows it.
                currentView = LayoutInflater.from(context).inflate(R.layout.dialog_text_inflater_5, null);
                topContainer.addView(currentView);

                statText = currentView.findViewById(R.id.tv1);
                statText.setText(getResources().getString(R.string.Data5));
                statText.setTextColor(-855310);

                statText = currentView.findViewById(R.id.tv2);
                statText.setText(getResources().getString(R.string.Data1));
                statText.setTextColor(-855310);

                statText = currentView.findViewById(R.id.tv3);
                statText.setText(getResources().getString(R.string.Data6));
                statText.setTextColor(-855310);

                statText = currentView.findViewById(R.id.tv4);
                statText.setText(getResources().getString(R.string.LocalSignal));
                statText.setTextColor(-855310);

                statText = currentView.findViewById(R.id.tv5);
                statText.setText(getResources().getString(R.string.Portion));
                statText.setTextColor(-855310);

                currentView = LayoutInflater.from(context).inflate(R.layout.line_grey_3_5, null);
                topContainer.addView(currentView);

                // One row per accepted network type, in the order the lists were filled.
                for(int i = 0; i < networkGeneration.length; i++) {
                    currentView = LayoutInflater.from(context).inflate(R.layout.dialog_text_inflater_5, null);
                    topContainer.addView(currentView);

                    statText = currentView.findViewById(R.id.tv1);
                    statText.setText(networkType[i]);
                    statText.setTextColor(-855310);

                    statText = currentView.findViewById(R.id.tv2);
                    statText.setText(networkGeneration[i]);
                    // Time is shown in whole units chosen by size: over 86400 gives days, over
                    // 3600 gives hours, over 60 gives minutes, and anything else gives seconds.
                    // Minutes are truncated, so 150 shows "2m". The limits are strict, so exactly
                    // 3600 shows "60m" and exactly 86400 shows "24h". 7200 shows "2h".
                    if(durations[i] > 24* 3600) {
                        unit = "d";
                        amount = (long) DataUsageUtils.roundFloat(durations[i]/(24 * 3600), 0);
                    } else if(durations[i] > 3600) {
                        unit = "h";
                        amount = (long) DataUsageUtils.roundFloat(durations[i]/3600, 0);
                    } else if(durations[i] > 60) {
                        unit = "m";
                        amount = (long) (durations[i]/60);
                    } else {
                        unit = "s";
                        amount = (long) (durations[i].floatValue());
                    }
                    statText = currentView.findViewById(R.id.tv3);
                    statText.setText(Long.toString(amount) + unit);
                    // Slots stored with 99 keep this "0%" text.
                    signal = "0%";
                    // The strength is a share of the GSM maximum 31, rounded to one decimal. For
                    // example, 20 gives "64.5%". Math.abs means negative readings show as positive.
                    if(strengths[i] != 99f) {
                        signal = Float.toString(Math.abs(DataUsageUtils.roundFloat(strengths[i]/31*100,1))) + "%";
                    }
                    statText = currentView.findViewById(R.id.tv4);
                    statText.setText(signal);
                    statText = currentView.findViewById(R.id.tv5);
                    statText.setText(percent[i]);
                    statText.setTextColor(-855310);
                }

             // 1 draws the pie and 0 the gauges from the table data. 2 draws the bar chart, which
             // takes none of this data, unless barChartPending is set. Any other value, such as 3,
             // leaves every graph hidden.
             if(prefs.getInt("statShow", 0) == 1) {
                showPieGraph(networkType, durations);
                } else if(prefs.getInt("statShow", 0) == 0){
                 showCircleGraph(networkType, durations);
                } else if(prefs.getInt("statShow", 0) == 2){
                    if(!barChartPending)
                    showBarGraph();
             }

            } else {
                // Shown when all 21 slots sum to zero, which also keeps the shares above from
                // dividing by zero.
                currentView = LayoutInflater.from(context).inflate(R.layout.dialog_text_inflater_1, null);
                topContainer.addView(currentView);

                statText = currentView.findViewById(R.id.tv);
                statText.setTextColor(Color.WHITE);
                statText.setText("\n" + getResources().getString(R.string.StatsNotAvailable1) + "\n" + getResources().getString(R.string.StatsNotAvailable2));
            }

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Shows only the bar chart with a fixed upper-case "last 30 days" caption, whatever period is
     * selected. Zoom, the grid and all axes are turned off. BarChartBuilder fills it from context
     * and prefs, and then it animates.
     */
    private void showBarGraph() {
        circleGraphLayout.setVisibility(View.GONE);
        pieChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);

        Description description = new Description();
        description.setText(getString(R.string.last_30_days).toUpperCase());
        description.setTextColor(Color.WHITE);
        description.setTextSize(11f);
        description.setXOffset(110f);
        barChart.getDescription().setEnabled(true);
        barChart.setDescription(description);

        // Value labels on the bars are drawn only while fewer than 40 entries are visible.
        barChart.setMaxVisibleValueCount(40);
        barChart.setPinchZoom(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(false);

        barChart.setHighlightFullBarEnabled(false);

        barChart.getAxisLeft().setEnabled(false);
        // The axes are hidden, but their minimums are still pinned at 0, so bars start from zero.
        barChart.getAxisLeft().setAxisMinValue(0f);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisRight().setAxisMinValue(0f);

        barChart.getXAxis().setEnabled(false);
        barChart.getXAxis().setAxisMinValue(0f);

        BarChartBuilder barChartBuilder = new BarChartBuilder(context, prefs);
        barChartBuilder.populateChart(colorScheme, barChart);

        barChart.animateY(500, Easing.EasingOption.EaseInOutQuad);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(11f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
        l.setTextColor(Color.WHITE);

        // Cleared only after the chart is drawn. Because this method does not catch exceptions, a
        // failure above leaves the flag unchanged.
        barChartPending = false;
    }

    /**
     * Called before each rebuild in showNetworkStats, and by switchGraph when value 3 is chosen.
     */
    private void hideGraphs() {
        circleGraphLayout.setVisibility(View.GONE);
        pieChart.setVisibility(View.GONE);
        barChart.setVisibility(View.GONE);
    }

    public static NetworkStatsFragment newInstance() {
        return new NetworkStatsFragment();
    }

    /** The page of an older generation: it shows the statistics its recorder keeps in the file store. */
    public static NetworkStatsFragment newInstance(String store) {
        // The value is kept in the arguments Bundle, which the framework restores when it
        // re-creates the fragment.
        NetworkStatsFragment fragment = new NetworkStatsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("store", store);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts before the day buttons are wired. Both read prefs, which onCreate sets up, so onCreate
        // must have run first.
        loadStats();
        // Runs on every resume, so returning to the page reloads the data and re-attaches the
        // listeners.
        setupDayButtons();

        // Registration here is paired with unregistration in onPause, so switchGraph only receives
        // events between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause keeps switchGraph from firing while the fragment is
        // paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_main, viewGroup, false);
        topContainer = rootView.findViewById(R.id.viewGroupTop);
        middleContainer = rootView.findViewById(R.id.viewGroupMiddle);
        bottomContainer = rootView.findViewById(R.id.viewGroupBottom);
        progressLayout = rootView.findViewById(R.id.progress);
        // The three graph views are found inside the middle container. The show and hide methods
        // toggle their visibility so that only one is visible at a time.
        circleGraphLayout = middleContainer.findViewById(R.id.graphCircle);
        pieChart = middleContainer.findViewById(R.id.graphPie);
        barChart = middleContainer.findViewById(R.id.graphBar);

        return rootView;
    }

    /**
     * Shows the progress layout, resets both 21-slot arrays and starts ChartDataLoader on a new
     * thread. The Handler is created on the calling thread, so that thread needs a Looper.
     */
    public void loadStats() {
        try {
            //  start progress bar, wait
            setProgressVisible(true);

            Handler handler = new Handler();

            // The stored period, 1 day by default, tells the loader how far back to gather data.
            int menuStats = prefs.getInt("MenuStats", 1);

            firstDay = prefs.getInt("firstDayForStatistic", 1);

            colorScheme = DataUsageUtils.getColorScheme();

            // New arrays, which Java zero-fills, replace the old ones, so a reload does not add to
            // the previous totals.
            networkShares = new float[21];
            networkSignals = new float[21];

            // The loader runs off the calling thread, and the progress layout stays visible once
            // this method returns.
            new Thread(new ChartDataLoader(this, menuStats, handler)).start();

        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, so context and prefs exist before onResume calls loadStats and
        // setupDayButtons.
        context = getActivity();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    /**
     * Called by EventBus for each posted ValueHolder while the fragment is registered, between
     * onResume and onPause. With the default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void switchGraph (ValueHolder valueHolder) {

        //  circle graph toggle = 0
        //  pie graph toggle = 1
        //  bar graph toggle = 2
        //  graphs hidden = 3

        if(prefs.getInt("statShow", 0) != valueHolder.value) {
            // Choosing the current value again does nothing. commit writes synchronously, so the
            // rebuild reads the new "statShow" value.
            prefsEditor.putInt("statShow", valueHolder.value).commit();
            // Value 3 hides the graphs at once. After the reload, showNetworkStats draws none,
            // because it only matches 0, 1 and 2.
            if(valueHolder.value == 3) hideGraphs();
            loadStats();
        }

    }
}
