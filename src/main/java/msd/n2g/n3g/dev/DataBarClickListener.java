package msd.n2g.n3g.dev;

/** Data page: shows the bar graph. */
class DataBarClickListener extends ShowModeClickListener {
    DataBarClickListener(Activity08 activity) {
        // Mode 2 under dataShow; the pie is 1 and table only is 3.
        super(activity, "dataShow", 2);
    }

    @Override
    void load() {
        activity.loadDataStats();
    }
}
