package msd.n2g.n3g.dev;

/** Network bar graph menu: stores and shows the chosen network status. */
class NetworkStatusClickListener extends GraphChoiceClickListener {
    NetworkStatusClickListener(Activity08 activity, int status) {
        // Row "Network" is the Network page name used by the period bar.
        super(activity, "StatsShowGraphStatus", status, "Network");
    }

    @Override
    void show(int status) {
        activity.showStatsBarGraph(status);
    }
}
