/*
 * Touch handler for the network icon: PageTouchListener colours the icons, stores "Network" and
 * then calls showStatsPage.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.ImageView;

/**
 * Opens the network page.
 */
class NetworkTouchListener extends PageTouchListener {
	NetworkTouchListener(Activity08 activity, ImageView iconNetwork, ImageView iconData, ImageView iconApp) {
		super(activity, iconNetwork, iconData, iconApp, "Network");
	}

	@Override
	void showPage() {
		activity.showStatsPage();
	}
}
