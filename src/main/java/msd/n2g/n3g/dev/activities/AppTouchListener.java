package msd.n2g.n3g.dev.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Opens the applications page.
 */
class AppTouchListener implements View.OnTouchListener {
	final Activity08 activity;
	final ImageView iconApp;
	final ImageView iconData;

	AppTouchListener(Activity08 activity, ImageView iconApp, ImageView iconData) {
		this.activity = activity;
		this.iconApp = iconApp;
		this.iconData = iconData;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts on release only and consumes the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			iconApp.setColorFilter(0xffffffff);
			iconData.setColorFilter(0xffbdbdbd);
			// The stored ContextMenu and the contextMenu field both name "App" before the bar is
			// rebuilt and the stats are shown.
			activity.editor.putString("ContextMenu", "App").commit();
			activity.contextMenu = "App";
			// the network icon is not handed over, so the bar is drawn again
			activity.buildActionBar();
			activity.showAppStats();
		}
		return true;
	}
}
