/*
 * Page icon for the Data page: iconData is passed as the selected icon, and a release reloads
 * traffic through loadDataStats.
 */
package msd.n2g.n3g.dev;

import android.widget.ImageView;

/** Action bar: shows the Data (traffic) page. */
class DataIconTouchListener extends PageIconTouchListener {
    DataIconTouchListener(Activity08 activity, ImageView iconData, ImageView iconNetwork, ImageView iconApp) {
        super(activity, iconData, iconNetwork, iconApp, "Data");
    }

    @Override
    void load() {
        activity.loadDataStats();
    }
}
