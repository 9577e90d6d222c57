package msd.n2g.n3g.dev;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Action bar: shows the App page; the other icons are greyed by redrawing the bar. */
class AppIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;
    private final ImageView iconApp;
    private final ImageView iconData;

    AppIconTouchListener(Activity08 activity, ImageView iconApp, ImageView iconData) {
        this.activity = activity;
        this.iconApp = iconApp;
        this.iconData = iconData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.prefsEditor.putString("ContextMenu", "App").commit();
            activity.refreshActionBar();
            activity.loadAppStats();
        }
        return true;
    }
}
