package msd.n2g.n3g.dev;

import android.view.View;

/** Period bar: 7 days. */
class DayWeekClickListener implements View.OnClickListener {
    private final Activity08 activity;
    private final String type;

    DayWeekClickListener(Activity08 activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        DayOneClickListener.select(activity, type, 7);
    }
}
