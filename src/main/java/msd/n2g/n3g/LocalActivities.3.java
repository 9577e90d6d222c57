package msd.n2g.n3g;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import charts.view.GraphView;
import app.traffic.widget.classes.ColorDefaults;
import msd.n2g.n3g.classes.graph.BarGraphView;

import java.util.ArrayList;

@SuppressLint({"SetJavaScriptEnabled", "CutPasteId"})
public class LocalActivities extends Activity {

    int colorTheme;
    Context context;
    TextView textView;
    View currentView;

    // Helpers
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ColorDefaults helper = new ColorDefaults();
    int selectedTextColor = Color.WHITE;

    // Usage Stats
    float mobileDownload;
    float mobileReceived;
    float g2Traffic;
    float g3Traffic;
    float g4Traffic;
    float usageCdma;
    float wifiDownload;
    float wifiReceived;

    boolean purchased;
    // Our container of views
    ViewGroup bottomContainer;


    // Handle the user choosing the color scheme of the app and widget
    public void showColorPicker(final String app_or_widget) {
        // All failures are swallowed, so a layout without one of these IDs makes the dialog open
        // with only some choices working.
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set the Content View
            dialog.setContentView(R.layout.dialog_color);

            // Allow the back button to close it
            dialog.setCancelable(true);

            // The dialog is shown before the listeners are attached. findViewById works here
            // because setContentView has already inflated the views.
            dialog.show();

            // One listener per color choice
            LinearLayout grey = dialog.findViewById(R.id.ll_grey);
            // Each listener gets this activity, the app or widget target, and the dialog, so it
            // can apply the color to the right target and close the dialog.
            grey.setOnClickListener(new GreyColorClickListener(this, app_or_widget, dialog));
            LinearLayout blue = dialog.findViewById(R.id.ll_blue2);
            blue.setOnClickListener(new BlueColorClickListener(this, app_or_widget, dialog));
            LinearLayout green2 = dialog.findViewById(R.id.ll_green2);
            green2.setOnClickListener(new Green2ColorClickListener(this, app_or_widget, dialog));
            LinearLayout green1 = dialog.findViewById(R.id.ll_green1);
            green1.setOnClickListener(new Green1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout orange1 = dialog.findViewById(R.id.ll_orange1);
            orange1.setOnClickListener(new Orange1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout purple1 = dialog.findViewById(R.id.ll_purple1);
            purple1.setOnClickListener(new Purple1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout red1 = dialog.findViewById(R.id.ll_red1);
            red1.setOnClickListener(new Red1ColorClickListener(this, app_or_widget, dialog));
            LinearLayout yellow1 = dialog.findViewById(R.id.ll_yellow1);
            yellow1.setOnClickListener(new Yellow1ColorClickListener(this, app_or_widget, dialog));
        } catch (Exception ignored) {
        }
    }


    // Rebuilds the whole bottom area from scratch on each call: graph, top line, range bar, bottom
    // line, in that order. Any exception, such as a missing view or null prefs, is swallowed and
    // leaves the container partly built.
    public void showUsageGraphs(Float[] usage) {
        try {
            bottomContainer.removeAllViews();

            // Graph layout
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            bottomContainer.addView(currentView);

            BarGraphView graph = new BarGraphView();

            // Usage per network type
            if (!purchased) {

                // Set by any category above zero. With no usage at all, the graph slot is left
                // empty, but the line and bottom bar are still added below it.
                boolean proceed = false;
                ArrayList<Float> dataUsage = new ArrayList<>();
                ArrayList<String> dataType = new ArrayList<>();

                // The bar height is WiFi in plus out, but its label shows that total minus mobile
                // in plus out. With WiFi 500 and mobile 200, the bar is 500 and the label is
                // formatted from 300.
                if ((wifiReceived + wifiDownload) > 0f) {
                    dataUsage.add(wifiReceived + wifiDownload);
                    dataType.add(" WiFi (" + helper.formatUsage(((wifiReceived + wifiDownload) - (mobileReceived + mobileDownload))) + ") ");
                    proceed = true;
                }
                if (g2Traffic > 0f) {
                    dataUsage.add(g2Traffic);
                    dataType.add(" 2G (" + helper.formatUsage(g2Traffic) + ") ");
                    proceed = true;
                }
                if (g3Traffic > 0f) {
                    dataUsage.add(g3Traffic);
                    dataType.add(" 3G (" + helper.formatUsage(g3Traffic) + ") ");
                    proceed = true;
                }
                if (g4Traffic > 0f) {
                    dataUsage.add(g4Traffic);
                    dataType.add(" 4G (" + helper.formatUsage(g4Traffic) + ") ");
                    proceed = true;
                }
                if (usageCdma > 0f) {
                    dataUsage.add(usageCdma);
                    dataType.add(" CDMA (" + helper.formatUsage(usageCdma) + ") ");
                    proceed = true;
                }

                // Only draw a graph when there is some usage
                if (proceed) {

                    // The names and values lists are filled in the same branches, so index i of
                    // each always refers to the same network type.
                    Float[] usageF = dataUsage.toArray(new Float[dataUsage.size()]);
                    String[] dataTypeF = dataType.toArray(new String[dataType.size()]);

                    GraphView graphView = graph.createGraph(this, dataTypeF, usageF);
                    LinearLayout layout = currentView.findViewById(R.id.graph);
                    layout.addView(graphView);

                    // The sizes from getGraphSize are read as width at index 0 and height at index
                    // 1. They are written into the existing params object without calling
                    // setLayoutParams again.
                    int[] sizes = ColorDefaults.getGraphSize(context);
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    params.width = sizes[0];
                    params.height = sizes[1];
                }
            }

            // Mobile against WiFi
            else {

                // Graph
                GraphView graphView = graph.createGraph(this, new String[]{getResources().
                        getString(R.string.DataMobile), getResources().getString(R.string.DataWiFi)}, usage);
                LinearLayout layout = currentView.findViewById(R.id.graph);
                layout.addView(graphView);

                // Fix size of graph view
                int[] sizes = ColorDefaults.getGraphSize(context);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.width = sizes[0];
                params.height = sizes[1];
            }

            // Get the saved menu graph selection
            int day = prefs.getInt("MenuData", 1);

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            bottomContainer.addView(currentView);

            // Set line color
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

            // Bottom bar
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
            bottomContainer.addView(currentView);

            // Recolor menu if user chose alternate colors
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
            }

            // Tint the 30, 60 and 365 day labels with the theme color
            if (!purchased) {
                // currentView is the bottom bar at this point, so these IDs are looked up inside
                // the bar and not in the graph layout.
                textView = currentView.findViewById(R.id.textView3);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
                textView = currentView.findViewById(R.id.textView4);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
                textView = currentView.findViewById(R.id.textView5);
                if (colorTheme == 1 /* Green */) {
                    textView.setTextColor(getResources().getColor(R.color.androidGreenLight));
                } else if (colorTheme == 2 /* Blue */) {
                    textView.setTextColor(getResources().getColor(R.color.androidBlueLight));
                } else if (colorTheme == 3 /* Purple */) {
                    textView.setTextColor(getResources().getColor(R.color.androidPurpleLight));
                } else if (colorTheme == 4 /* Red */) {
                    textView.setTextColor(getResources().getColor(R.color.androidRedLight));
                } else if (colorTheme == 5 /* Orange */) {
                    textView.setTextColor(getResources().getColor(R.color.androidOrangeLight));
                }
            }

            // User's selection
            if (day == 1) {
                textView = currentView.findViewById(R.id.textView1);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 7) {
                textView = currentView.findViewById(R.id.textView2);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 30) {
                textView = currentView.findViewById(R.id.textView3);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 60) {
                textView = currentView.findViewById(R.id.textView4);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 365) {
                textView = currentView.findViewById(R.id.textView5);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Assign the buttons choices to the user
            LinearLayout oneDay = currentView.findViewById(R.id.day1);
            oneDay.setOnClickListener(new OneDayRangeClickListener(this));
            LinearLayout sevenDay = currentView.findViewById(R.id.day7);
            sevenDay.setOnClickListener(new SevenDayRangeClickListener(this));
            LinearLayout thirtyDay = currentView.findViewById(R.id.day30);
            thirtyDay.setOnClickListener(new ThirtyDayRangeClickListener(this));
            LinearLayout sixtyDay = currentView.findViewById(R.id.day60);
            sixtyDay.setOnClickListener(new SixtyDayRangeClickListener(this));
            LinearLayout threeHundredSixtyFiveDay = currentView.findViewById(R.id.day365);
            threeHundredSixtyFiveDay.setOnClickListener(new YearRangeClickListener(this));

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            bottomContainer.addView(currentView);

            // Set line color
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

        } catch (Exception ignored) {
        }
    }


    // Same layout sequence as showUsageGraphs but with no paid check. The days and values arrays
    // are passed straight to the graph and should be the same length.
    public void showStatsGraph(String[] days, Float[] values) {

        try {

            // Clear previous layouts
            bottomContainer.removeAllViews();

            // Graph layout
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_graph, null);
            bottomContainer.addView(currentView);

            BarGraphView graph = new BarGraphView();

            GraphView graphView = graph.createGraph(this, days, values);
            LinearLayout layout = currentView.findViewById(R.id.graph);
            layout.addView(graphView);

            // Fix size of graph view
            int[] sizes = ColorDefaults.getGraphSize(context);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];

            // Get the saved menu graph selection
            int day = prefs.getInt("MenuStats", 1);

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            bottomContainer.addView(currentView);
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }

            // Bottom bar
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.bottom_bar, null);
            bottomContainer.addView(currentView);

            // Recolor menu if user chose alternate colors
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_green_repeat));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_purple_repeat));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_red_repeat));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_menu_orange_repeat));
            }

            // ##### MENU #####

            // User's selection
            if (day == 1) {
                textView = currentView.findViewById(R.id.textView1);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 7) {
                textView = currentView.findViewById(R.id.textView2);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 30) {
                textView = currentView.findViewById(R.id.textView3);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 60) {
                textView = currentView.findViewById(R.id.textView4);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day == 365) {
                textView = currentView.findViewById(R.id.textView5);
                textView.setTextColor(selectedTextColor);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Assign the buttons choices to the user
            LinearLayout oneDay = currentView.findViewById(R.id.day1);
            // Stats listeners. Swapping these with the Range listeners would make the buttons
            // reload the wrong graph type.
            oneDay.setOnClickListener(new OneDayStatsClickListener(this));
            LinearLayout sevenDay = currentView.findViewById(R.id.day7);
            sevenDay.setOnClickListener(new SevenDayStatsClickListener(this));
            LinearLayout thirtyDay = currentView.findViewById(R.id.day30);
            thirtyDay.setOnClickListener(new ThirtyDayStatsClickListener(this));
            LinearLayout sixtyDay = currentView.findViewById(R.id.day60);
            sixtyDay.setOnClickListener(new SixtyDayStatsClickListener(this));
            LinearLayout threeHundredSixtyFiveDay = currentView.findViewById(R.id.day365);
            threeHundredSixtyFiveDay.setOnClickListener(new YearStatsClickListener(this));

            // Line
            currentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.line_2, null);
            bottomContainer.addView(currentView);
            if (colorTheme == 1 /* Green */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidGreenLight));
            } else if (colorTheme == 2 /* Blue */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidBlueDark));
            } else if (colorTheme == 3 /* Purple */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidPurpleDark));
            } else if (colorTheme == 4 /* Red */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidRedDark));
            } else if (colorTheme == 5 /* Orange */) {
                currentView.setBackgroundColor(getResources().getColor(R.color.androidOrangeDark));
            }
        } catch (Exception ignored) {
        }
    }

    // Run the first start setup once and keep the network service running
    public void checkFirstStart() {
        try {
            // A missing key counts as a first start, so a fresh install runs the setup.
            if (prefs.getBoolean("FirstStart", true)) {

                // The service is started before the first start setup runs.
                helper.startNetworkService(context);
                helper.initFirstStart(context);

                // The flag is cleared only after both setup calls return. If either throws, the
                // catch skips the commit and setup is tried again on the next call.
                editor.putBoolean("FirstStart", false);
                // commit writes synchronously, so the flag is stored before the service check
                // below.
                editor.commit();
            }

            // Start the network service if it is not running
            if (!helper.isServiceRunning(context, "LocalServiceNetwork")) {
                helper.startNetworkService(context);
            }

        } catch (Exception ignored) {
        }
    }
}
