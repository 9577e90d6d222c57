package msd.n2g.n3g;

import android.view.View;
import android.widget.TextView;

class AppColorListener implements View.OnClickListener {
	final LocalActivities activity;
	final TextView textView;

	AppColorListener(LocalActivities activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		int[] values = { 1, 2, 3, 4, 5 };
		int current = activity.prefs.getInt("PrefAppColor", activity.helper.getDefaultAppColor(activity.context));
		// The next value after the stored one; an unknown value starts again at the first.
		int next = 0;
		for (int k = 0; k < values.length; k++) {
			if (values[k] == current) next = (k + 1) % values.length;
		}
		activity.editor.putInt("PrefAppColor", values[next]).commit();
		int[] labels = { R.string.PrefAppColorGreen, R.string.PrefAppColorBlue, R.string.PrefAppColorPurple, R.string.PrefAppColorRed, R.string.PrefAppColorOrange };
		textView.setText(labels[next]);
		activity.colorTheme = values[next];
		activity.helper.refreshWidgets(activity.context);
		activity.populateSettings();
		activity.buildActionBar();
	}
}
