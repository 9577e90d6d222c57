package msd.n2g.n3g.dev.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;

/**
 * Steps the app colour scheme green, blue, purple, red, orange and round again, and recolours the
 * screen.
 */
class ColorSchemeClickListener implements View.OnClickListener {
	static final int[] NAMES = {R.string.PrefAppColorGreen, R.string.PrefAppColorBlue, R.string.PrefAppColorPurple,
			R.string.PrefAppColorRed, R.string.PrefAppColorOrange};
	final ActivitySettings activity;
	final TextView textView;

	ColorSchemeClickListener(ActivitySettings activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// Schemes run 1 to 5 and wrap: 5 % 5 + 1 gives 1, 3 % 5 + 1 gives 4.
		int scheme = activity.colorScheme % 5 + 1;
		activity.prefsEditor.putInt("PrefAppColor", scheme).commit();
		activity.colorScheme = scheme;
		// NAMES is zero-based, so scheme 1 shows NAMES[0].
		textView.setText(NAMES[scheme - 1]);
		activity.applyTabColors();
	}
}
