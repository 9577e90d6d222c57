package msd.n2g.n3g.dev;

import android.view.View;

/** Data page: shows the table only. */
class DataTableClickListener implements View.OnClickListener {
    private final Activity08 activity;

    DataTableClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("dataShow", 3).commit();
        activity.loadDataStats();
    }
}
