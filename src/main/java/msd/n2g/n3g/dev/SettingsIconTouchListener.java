/*
 * Starts ActivitySettings with an explicit intent only on ACTION_UP. Other actions do nothing, but
 * true is still returned for all of them, so the view consumes the gesture.
 */
package msd.n2g.n3g.dev;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import msd.n2g.n3g.dev.activities.ActivitySettings;

/** Action bar: opens the settings screen of this generation. */
class SettingsIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;

    SettingsIconTouchListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startActivity(new Intent(activity, ActivitySettings.class));
        }
        return true;
    }
}
