package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class InformationLevelListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	InformationLevelListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 1, 2 };
		int current = activity.prefs.getInt("InformationLevel", 1);
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("InformationLevel", values[next]).commit();
		int[] labels = { R.string.settingsIU1, R.string.settingsIU2 };
		textView.setText(labels[next]);
		activity.helper.refreshNotification(activity.context);
	}
}
