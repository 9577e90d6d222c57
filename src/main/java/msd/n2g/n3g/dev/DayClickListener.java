package msd.n2g.n3g.dev;

import android.view.View;

/** Period bar: stores the chosen number of days for the page named by type and reloads that page. */
class DayClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final String type;
    private final int days;

    DayClickListener(Activity08 activity, String type, int days) {
        this.activity = activity;
        this.type = type;
        this.days = days;
    }

    @Override
    public void onClick(View v) {
        // Each page keeps its own period key; an unknown type stores nothing and reloads nothing.
        if (type.equals("Network")) {
            // The period is committed before the reload, which reads it back from the preferences.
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
