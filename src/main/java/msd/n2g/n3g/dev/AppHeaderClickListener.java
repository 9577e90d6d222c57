package msd.n2g.n3g.dev;

import android.view.View;

/** App list header: switches between the short list and the one with sent and received columns. */
class AppHeaderClickListener implements View.OnClickListener {
    private final Activity08 activity;

    AppHeaderClickListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so showAppList reads the new value.
        activity.prefsEditor.putBoolean("MenuAppDetail", !activity.prefs.getBoolean("MenuAppDetail", false)).commit();
        activity.showAppList();
    }
}
