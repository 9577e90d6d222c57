package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;

/**
 * Steps a number setting (key) through 1 to count, then back to 1, and shows the new value.
 */
abstract class PrefCycleListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;
	final String key;
	final int count;

	PrefCycleListener(ActivitySettings settings, TextView textView, String key, int count) {
		this.settings = settings;
		this.textView = textView;
		this.key = key;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		// Moves to the next value: with count 3, 1 goes to 2 and 3 goes back to 1. Nothing stored
		// counts as 1, which gives 2.
		int value = settings.prefs.getInt(key, 1) % count + 1;
		settings.editor.putInt(key, value).commit();
		changed(value);
	}

	/** Shows the value once it is stored. */
	abstract void changed(int value);
}
