/*
 * Colour dialog choice that stores the helper's getGreen2 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Green2ColorClickListener extends ColorClickListener {
	Green2ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getGreen2(activity.context);
	}
}
