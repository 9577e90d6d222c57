package msd.n2g.n3g.dev;

import android.view.View;

/** Data page: shows the pie. */
class DataPieClickListener implements View.OnClickListener {
    private final Activity08 activity;

    DataPieClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("dataShow", 1).commit();
        activity.loadDataStats();
    }
}
