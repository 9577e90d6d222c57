/*
 * Stores view mode 1 under statShow, then reloads the Network page through loadStatsPage.
 */
package msd.n2g.n3g.dev;

/** Network page: shows the pie. */
class NetworkPieClickListener extends ShowModeClickListener {
    NetworkPieClickListener(Activity08 activity) {
        super(activity, "statShow", 1);
    }

    @Override
    void load() {
        activity.loadStatsPage();
    }
}
