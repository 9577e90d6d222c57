package msd.n2g.n3g.dev;

import android.view.MotionEvent;
import android.view.View;

/** Action bar: shows the App page; the other icons are greyed by redrawing the bar. */
class AppIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;

    AppIconTouchListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is consumed, but the page changes only on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Committed before the redraw, because refreshActionBar reads "ContextMenu" to know
            // which icon is active.
            activity.prefsEditor.putString("ContextMenu", "App").commit();
            activity.refreshActionBar();
            activity.loadAppStats();
        }
        return true;
    }
}
