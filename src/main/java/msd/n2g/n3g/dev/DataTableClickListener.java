package msd.n2g.n3g.dev;

/** Data page: shows the table only. */
class DataTableClickListener extends ShowModeClickListener {
    DataTableClickListener(Activity08 activity) {
        // Mode 3 under dataShow, the table-only view of the page.
        super(activity, "dataShow", 3);
    }

    @Override
    void load() {
        activity.loadDataStats();
    }
}
