package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;

/**
 * Switches a boolean setting (key, default) and shows the new state's text.
 */
class PrefToggleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;
	final String key;
	final boolean defValue;
	final int textOn;
	final int textOff;

	PrefToggleListener(ActivitySettings settings, TextView textView, String key, boolean defValue, int textOn, int textOff) {
		this.settings = settings;
		this.textView = textView;
		this.key = key;
		this.defValue = defValue;
		this.textOn = textOn;
		this.textOff = textOff;
	}

	@Override
	public void onClick(View v) {
		// Nothing stored reads as defValue, so the first click stores its opposite.
		boolean value = !settings.prefs.getBoolean(key, defValue);
		settings.editor.putBoolean(key, value).commit();
		// textOn is shown for true and textOff for false.
		textView.setText(value ? textOn : textOff);
		// Runs after the commit, so subclasses find the new value already in prefs.
		changed();
	}

	/** Runs after the switch; nothing by default. */
	void changed() {
	}
}
