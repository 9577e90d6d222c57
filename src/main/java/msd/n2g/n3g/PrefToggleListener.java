package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

/**
 * A settings row that switches its setting (key, default) and shows the new state's text.
 */
class PrefToggleListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;
	final String key;
	final boolean defValue;
	final int textOn;
	final int textOff;

	PrefToggleListener(LocalActivities activity, TextView textView, String key, boolean defValue, int textOn, int textOff) {
		this.activity = activity;
		this.textView = textView;
		this.key = key;
		this.defValue = defValue;
		this.textOn = textOn;
		this.textOff = textOff;
	}

	@Override
	public void onClick(View v) {
		// Flips the stored value, or defValue when none is stored: with default true, the first
		// click turns it off.
		boolean on = !activity.prefs.getBoolean(key, defValue);
		activity.editor.putBoolean(key, on).commit();
		textView.setText(on ? textOn : textOff);
		// Runs after the commit and the label, so overrides see the new state.
		changed();
	}

	/** Runs after the switch; nothing by default. */
	void changed() {
	}
}
