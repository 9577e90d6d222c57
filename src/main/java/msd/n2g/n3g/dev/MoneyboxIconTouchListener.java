/*
 * Calls startPurchase only on ACTION_UP. It returns true for every event, so the view consumes the
 * whole gesture, including the down event that comes first.
 */
package msd.n2g.n3g.dev;

import android.view.MotionEvent;
import android.view.View;

/** Action bar: starts the full-version purchase. */
class MoneyboxIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;

    MoneyboxIconTouchListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startPurchase();
        }
        return true;
    }
}
