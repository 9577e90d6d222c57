package msd.n2g.n3g;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A tab of the bottom bar: on release it turns white, the others grey, and it opens.
 */
abstract class TabTouchListener implements View.OnTouchListener {
	final LocalActivities activity;
	final ImageView selected;
	final ImageView other1;
	final ImageView other2;
	final ImageView other3;
	final ImageView other4;
	final ImageView other5;

	TabTouchListener(LocalActivities activity, ImageView selected, ImageView other1, ImageView other2, ImageView other3, ImageView other4, ImageView other5) {
		this.activity = activity;
		this.selected = selected;
		this.other1 = other1;
		this.other2 = other2;
		this.other3 = other3;
		this.other4 = other4;
		this.other5 = other5;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The tab opens when the finger is lifted; it turns white and the others grey.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			selected.setColorFilter(Color.WHITE);
			// All five other tabs must be non-null; each is greyed on every release.
			for (ImageView other : new ImageView[] { other1, other2, other3, other4, other5 }) {
				// The same grey for every tab not selected.
				other.setColorFilter(Color.rgb(189, 189, 189));
			}
			open();
		}
		// true for every action, including ACTION_DOWN, so that the ACTION_UP of the same touch is
		// delivered.
		return true;
	}

	/** Stores the tab in contextMenu and shows it. */
	abstract void open();
}
