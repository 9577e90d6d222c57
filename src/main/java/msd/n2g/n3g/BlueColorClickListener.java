/*
 * Colour dialog choice that stores the helper's getBlue2 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class BlueColorClickListener extends ColorClickListener {
	BlueColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getBlue2(activity.context);
	}
}
