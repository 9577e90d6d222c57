package msd.n2g.n3g.dev;

import android.view.View;

/** Data page: shows the bar graph. */
class DataBarClickListener implements View.OnClickListener {
    private final Activity08 activity;

    DataBarClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("dataShow", 2).commit();
        activity.loadDataStats();
    }
}
