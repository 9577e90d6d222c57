package msd.n2g.n3g.dev;

/** Network page: shows the table only. */
class NetworkTableClickListener extends ShowModeClickListener {
    NetworkTableClickListener(Activity08 activity) {
        // Mode 3 under statShow shows the table without a graph.
        super(activity, "statShow", 3);
    }

    @Override
    void load() {
        activity.loadStatsPage();
    }
}
