package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class LostSignalAlertListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	LostSignalAlertListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 1, 2, 3 };
		int current = activity.prefs.getInt("LostSignalAlert", 1);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("LostSignalAlert", values[next]).commit();
		int[] labels = { R.string.LostSignalAlert1, R.string.LostSignalAlert2, R.string.LostSignalAlert3 };
		textView.setText(labels[next]);
	}
}
