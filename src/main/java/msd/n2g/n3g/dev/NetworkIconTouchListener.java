/*
 * Page icon for the Network page: iconNetwork is passed as the selected icon, and a release
 * reloads it through loadStatsPage.
 */
package msd.n2g.n3g.dev;

import android.widget.ImageView;

/** Action bar: shows the Network page. */
class NetworkIconTouchListener extends PageIconTouchListener {
    NetworkIconTouchListener(Activity08 activity, ImageView iconNetwork, ImageView iconData, ImageView iconApp) {
        super(activity, iconNetwork, iconData, iconApp, "Network");
    }

    @Override
    void load() {
        activity.loadStatsPage();
    }
}
