package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;
import app.traffic.widget.classes.ColorDefaults;

/**
 * Switches "UseTextInsteadIcon" and shows the new state.
 */
class TextIconToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	TextIconToggleListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		boolean value = !settings.prefs.getBoolean("UseTextInsteadIcon", false);
		settings.editor.putBoolean("UseTextInsteadIcon", value).commit();
		textView.setText(value ? R.string.TextReplaceIconE : R.string.TextReplaceIconD);
		ColorDefaults.updateNotification(settings, 1);
	}
}
