package msd.n2g.n3g.dev;

import android.view.View;

/** Period bar: stores the chosen number of days for the page named by type and reloads that page. */
class DayOneClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final String type;

    DayOneClickListener(Activity08 activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        DayOneClickListener.select(activity, type, 1);
    }

    static void select(Activity08 activity, String type, int days) {
        if (type.equals("Network")) {
            activity.prefsEditor.putInt("MenuStats", days).commit();
            activity.loadStatsPage();
        } else if (type.equals("Traffic")) {
            activity.prefsEditor.putInt("MenuData", days).commit();
            activity.loadDataStats();
        } else if (type.equals("Applications")) {
            activity.prefsEditor.putInt("MenuApp", days).commit();
            activity.loadAppStats();
        }
    }
}
