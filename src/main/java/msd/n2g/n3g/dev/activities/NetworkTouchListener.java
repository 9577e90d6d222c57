package msd.n2g.n3g.dev.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Opens the network page.
 */
class NetworkTouchListener implements View.OnTouchListener {
	final Activity08 activity;
	final ImageView iconNetwork;
	final ImageView iconData;
	final ImageView iconApp;

	NetworkTouchListener(Activity08 activity, ImageView iconNetwork, ImageView iconData, ImageView iconApp) {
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
			activity.editor.putString("ContextMenu", "Network").commit();
			activity.contextMenu = "Network";
			activity.showStatsPage();
		}
		return true;
	}
}
