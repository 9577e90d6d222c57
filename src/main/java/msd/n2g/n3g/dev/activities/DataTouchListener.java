/*
 * Touch handler for the traffic icon: PageTouchListener colours the icons, stores "Data" and then
 * calls showDataPage.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.ImageView;

/**
 * Opens the traffic page.
 */
class DataTouchListener extends PageTouchListener {
	DataTouchListener(Activity08 activity, ImageView iconData, ImageView iconNetwork, ImageView iconApp) {
		super(activity, iconData, iconNetwork, iconApp, "Data");
	}

	@Override
	void showPage() {
		activity.showDataPage();
	}
}
