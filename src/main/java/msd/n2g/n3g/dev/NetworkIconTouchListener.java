package msd.n2g.n3g.dev;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** Action bar: shows the Network page. */
class NetworkIconTouchListener implements View.OnTouchListener {
    private final Activity08 activity;
    private final ImageView iconNetwork;
    private final ImageView iconData;
    private final ImageView iconApp;

    NetworkIconTouchListener(Activity08 activity, ImageView iconNetwork, ImageView iconData, ImageView iconApp) {
        this.activity = activity;
        this.iconNetwork = iconNetwork;
        this.iconData = iconData;
        this.iconApp = iconApp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            iconNetwork.setColorFilter(0xffffffff);
            iconData.setColorFilter(0xffbdbdbd);
            iconApp.setColorFilter(0xffbdbdbd);
            activity.prefsEditor.putString("ContextMenu", "Network").commit();
            activity.currentPage = "Network";
            activity.loadStatsPage();
        }
        return true;
    }
}
