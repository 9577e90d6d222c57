package msd.n2g.n3g.dev.activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Action bar icon: on release it turns white, the two others grey, and its page is stored and shown.
 */
abstract class PageTouchListener implements View.OnTouchListener {
	final Activity08 activity;
	final ImageView selected;
	final ImageView other1;
	final ImageView other2;
	final String page;

	PageTouchListener(Activity08 activity, ImageView selected, ImageView other1, ImageView other2, String page) {
		this.activity = activity;
		this.selected = selected;
		this.other1 = other1;
		this.other2 = other2;
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release acts. True is returned for every event, so the release still arrives.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			selected.setColorFilter(0xffffffff);
			other1.setColorFilter(0xffbdbdbd);
			other2.setColorFilter(0xffbdbdbd);
			// Both the stored "ContextMenu" and the field are set before the page is shown.
			activity.editor.putString("ContextMenu", page).commit();
			activity.contextMenu = page;
			showPage();
		}
		return true;
	}

	/** Shows the page. */
	abstract void showPage();
}
