package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Switches a boolean setting (key, read as defValue when unset) and shows the new state in the row.
 */
class ToggleClickListener implements View.OnClickListener {
	final ActivitySettings activity;
	final TextView textView;
	final String key;
	final boolean defValue;
	final int textOn;
	final int textOff;

	ToggleClickListener(ActivitySettings activity, TextView textView, String key, boolean defValue, int textOn, int textOff) {
		this.activity = activity;
		this.textView = textView;
		this.key = key;
		this.defValue = defValue;
		this.textOn = textOn;
		this.textOff = textOff;
	}

	@Override
	public void onClick(View v) {
		// on is the new value: the stored one, or defValue when unset, inverted.
		boolean on = !activity.prefs.getBoolean(key, defValue);
		activity.prefsEditor.putBoolean(key, on).commit();
		// textOn shows when the setting is now true, textOff when false.
		textView.setText(on ? textOn : textOff);
	}
}
