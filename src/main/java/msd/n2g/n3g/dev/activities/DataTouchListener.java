package msd.n2g.n3g.dev.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Opens the traffic page.
 */
class DataTouchListener implements View.OnTouchListener {
	final Activity08 activity;
	final ImageView iconData;
	final ImageView iconNetwork;
	final ImageView iconApp;

	DataTouchListener(Activity08 activity, ImageView iconData, ImageView iconNetwork, ImageView iconApp) {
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
			activity.editor.putString("ContextMenu", "Data").commit();
			activity.contextMenu = "Data";
			activity.showDataPage();
		}
		return true;
	}
}
