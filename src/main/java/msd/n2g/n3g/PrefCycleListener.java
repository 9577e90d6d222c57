package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

/**
 * A settings row that steps its number (key) on to the next of its values and shows the new one.
 */
abstract class PrefCycleListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;
	final String key;
	final int[] values;
	final int defValue;

	PrefCycleListener(LocalActivities activity, TextView textView, String key, int[] values, int defValue) {
		this.activity = activity;
		this.textView = textView;
		this.key = key;
		this.values = values;
		this.defValue = defValue;
	}

	@Override
	public void onClick(View v) {
		int current = activity.prefs.getInt(key, defaultValue());
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			// E.g. values {240, 120, 60} with 60 stored: k = 2 and next = 0, so 240 is stored.
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt(key, values[next]).commit();
		// changed gets the index, so label arrays must follow the order of values. A null textView
		// must not be used there.
		changed(next);
	}

	/** The value taken when none is stored. */
	int defaultValue() {
		return defValue;
	}

	/** Shows values[next] once it is stored. */
	abstract void changed(int next);
}
