/*
 * Its default is false, so the first click stores true and shows the E text. After the switch, the
 * notification is refreshed.
 */
package msd.n2g.n3g.dev.activities;

import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "UseTextInsteadIcon" and shows the new state.
 */
class TextIconToggleListener extends PrefToggleListener {
	TextIconToggleListener(ActivitySettings settings, TextView textView) {
		super(settings, textView, "UseTextInsteadIcon", false, R.string.TextReplaceIconE, R.string.TextReplaceIconD);
	}

	@Override
	void changed() {
		ColorDefaults.updateNotification(settings, 1);
	}
}
