package msd.n2g.n3g.dev;

import android.view.View;

/** Page view switch: stores the view mode under the page's key and reloads the page. */
abstract class ShowModeClickListener implements View.OnClickListener {
    final Activity08 activity;
    private final String key;
    private final int mode;

    ShowModeClickListener(Activity08 activity, String key, int mode) {
        this.activity = activity;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Modes are 1 pie, 2 bar graph and 3 table only; the mode is stored before load so the
        // reloaded page uses it.
        activity.prefsEditor.putInt(key, mode).commit();
        load();
    }

    /** Reloads the page. */
    abstract void load();
}
