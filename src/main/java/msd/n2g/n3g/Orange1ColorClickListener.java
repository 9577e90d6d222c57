/*
 * Colour dialog choice that stores the helper's getOrange1 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Orange1ColorClickListener extends ColorClickListener {
	Orange1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getOrange1(activity.context);
	}
}
