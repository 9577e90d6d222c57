/*
 * Toggle for "UseTextInsteadIcon"; its change hook only refreshes the notification and leaves the
 * widgets and the data alone.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class TextIconToggleListener extends PrefToggleListener {
	TextIconToggleListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "UseTextInsteadIcon", false, R.string.TextReplaceIconE, R.string.TextReplaceIconD);
	}

	@Override
	void changed() {
		activity.helper.refreshNotification(activity.context);
	}
}
