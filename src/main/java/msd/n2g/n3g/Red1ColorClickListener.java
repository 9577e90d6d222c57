/*
 * Colour dialog choice that stores the helper's getRed1 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Red1ColorClickListener extends ColorClickListener {
	Red1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getRed1(activity.context);
	}
}
