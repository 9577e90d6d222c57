package msd.n2g.n3g.dev;

import android.view.View;

/** Network page: shows the pie. */
class NetworkPieClickListener implements View.OnClickListener {
    private final Activity08 activity;

    NetworkPieClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("statShow", 1).commit();
        activity.loadStatsPage();
    }
}
