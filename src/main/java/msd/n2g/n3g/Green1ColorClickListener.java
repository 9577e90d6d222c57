/*
 * Colour dialog choice that stores the helper's getGreen1 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Green1ColorClickListener extends ColorClickListener {
	Green1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getGreen1(activity.context);
	}
}
