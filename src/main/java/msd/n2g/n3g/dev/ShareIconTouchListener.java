/*
 * On ACTION_UP, builds a plain-text ACTION_SEND intent. Its text is the app name followed by a
 * store page address made from the package name.
 */
package msd.n2g.n3g.dev;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import msd.n2g.n3g.R;

/** Action bar: shares a link to the app. */
class ShareIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;

    ShareIconTouchListener(Activity08 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                    + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            // createChooser wraps the intent so the system picker, titled with the Share string,
            // is shown each time rather than going to a default app.
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.Share)));
        }
        return true;
    }
}
