/*
 * Stores view mode 1 under dataShow, then reloads the Data page through loadDataStats.
 */
package msd.n2g.n3g.dev;

/** Data page: shows the pie. */
class DataPieClickListener extends ShowModeClickListener {
    DataPieClickListener(Activity08 activity) {
        super(activity, "dataShow", 1);
    }

    @Override
    void load() {
        activity.loadDataStats();
    }
}
