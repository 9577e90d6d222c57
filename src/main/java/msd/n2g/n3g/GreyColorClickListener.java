/*
 * Colour dialog choice that stores the helper's getGrey colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class GreyColorClickListener extends ColorClickListener {
	GreyColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getGrey(activity.context);
	}
}
