/*
 * Cycles "PrefAppColor" through 1 to 5, taking the helper's default colour when none is stored,
 * then shows the label, sets the colour theme and redraws widgets, settings and action bar.
 */
package msd.n2g.n3g;

import android.widget.TextView;

class AppColorListener extends PrefCycleListener {
	AppColorListener(LocalActivities activity, TextView textView) {
		super(activity, textView, "PrefAppColor", new int[] { 1, 2, 3, 4, 5 }, 0);
	}

	@Override
	int defaultValue() {
		return activity.helper.getDefaultAppColor(activity.context);
	}

	@Override
	void changed(int next) {
		// Indexed like values, so next 0 to 4 gives the labels green, blue, purple, red and orange
		// for values 1 to 5.
		int[] labels = { R.string.PrefAppColorGreen, R.string.PrefAppColorBlue, R.string.PrefAppColorPurple, R.string.PrefAppColorRed, R.string.PrefAppColorOrange };
		textView.setText(labels[next]);
		activity.colorTheme = values[next];
		activity.helper.refreshWidgets(activity.context);
		activity.populateSettings();
		activity.buildActionBar();
	}
}
