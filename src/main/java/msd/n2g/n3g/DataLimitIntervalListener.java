package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class DataLimitIntervalListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	DataLimitIntervalListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 1, 2, 3 };
		int current = activity.prefs.getInt("PrefLimitInterval", 1);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("PrefLimitInterval", values[next]).commit();
		String[] labels = { "/ " + activity.getString(R.string.MenuMonth), "/ " + activity.getString(R.string.MenuWeek), "/ " + activity.getString(R.string.MenuDay) };
		textView.setText(labels[next]);
		activity.helper.checkUsageLimits(activity.context);
	}
}
