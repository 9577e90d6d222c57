package msd.n2g.n3g.dev;

import android.view.View;

/** Network page: shows the bar graph. */
class NetworkBarClickListener implements View.OnClickListener {
    private final Activity08 activity;

    NetworkBarClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("statShow", 2).commit();
        activity.loadStatsPage();
    }
}
