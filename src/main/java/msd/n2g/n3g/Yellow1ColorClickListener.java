/*
 * Colour swatch whose colour is the helper's yellow1, read again on each color() call.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Yellow1ColorClickListener extends ColorClickListener {
	Yellow1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getYellow1(activity.context);
	}
}
