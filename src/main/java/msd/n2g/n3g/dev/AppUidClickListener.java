package msd.n2g.n3g.dev;

import android.view.View;

/** Network bar graph menu: stores and shows the chosen network status. */
class AppUidClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final int status;

    AppUidClickListener(Activity08 activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("StatsShowGraphStatus", status).commit();
        activity.showStatsBarGraph(status);
        activity.addMenuRow("Network");
    }
}
