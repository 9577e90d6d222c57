package msd.n2g.n3g.dev;

/** Network page: shows the bar graph. */
class NetworkBarClickListener extends ShowModeClickListener {
    NetworkBarClickListener(Activity08 activity) {
        // Mode 2 under statShow; the pie is 1 and table only is 3.
        super(activity, "statShow", 2);
    }

    @Override
    void load() {
        activity.loadStatsPage();
    }
}
