/*
 * Tab listener for the Help tab: when opened it sets contextMenu to "Help" and shows the
 * statistics help through showStatsHelp.
 */
package msd.n2g.n3g;

import android.widget.ImageView;

class HelpTabTouchListener extends TabTouchListener {
	HelpTabTouchListener(LocalActivities activity, ImageView selected, ImageView other1, ImageView other2, ImageView other3, ImageView other4, ImageView other5) {
		super(activity, selected, other1, other2, other3, other4, other5);
	}

	@Override
	void open() {
		activity.contextMenu = "Help";
		activity.showStatsHelp();
	}
}
