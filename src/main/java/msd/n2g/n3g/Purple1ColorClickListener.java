/*
 * Colour dialog choice that stores the helper's getPurple1 colour under the caller's key.
 */
package msd.n2g.n3g;

import android.app.Dialog;

class Purple1ColorClickListener extends ColorClickListener {
	Purple1ColorClickListener(LocalActivities activity, String key, Dialog dialog) {
		super(activity, key, dialog);
	}

	@Override
	int color() {
		return activity.helper.getPurple1(activity.context);
	}
}
