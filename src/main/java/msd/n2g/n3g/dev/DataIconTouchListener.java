package msd.n2g.n3g.dev;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Action bar: shows the Data (traffic) page. */
class DataIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;
    private final ImageView iconData;
    private final ImageView iconNetwork;
    private final ImageView iconApp;

    DataIconTouchListener(Activity08 activity, ImageView iconData, ImageView iconNetwork, ImageView iconApp) {
        this.activity = activity;
        this.iconData = iconData;
        this.iconNetwork = iconNetwork;
        this.iconApp = iconApp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            iconData.setColorFilter(0xffffffff);
            iconNetwork.setColorFilter(0xffbdbdbd);
            iconApp.setColorFilter(0xffbdbdbd);
            activity.prefsEditor.putString("ContextMenu", "Data").commit();
            activity.currentPage = "Data";
            activity.loadDataStats();
        }
        return true;
    }
}
