package msd.n2g.n3g.dev;

import android.view.View;

/** Network page: shows the table only. */
class NetworkTableClickListener implements View.OnClickListener {
    private final Activity08 activity;

    NetworkTableClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("statShow", 3).commit();
        activity.loadStatsPage();
    }
}
