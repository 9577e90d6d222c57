/*
 * Reads the scheme, falling back to NetworkHelper's, steps it to the next of five, saves it and
 * recolours the section headers.
 */
package msd.n2g.n3g.activity;

import android.view.View;
import android.widget.TextView;

import msd.n2g.n3g.R;
import msd.n2g.n3g.classes.NetworkHelper;

/**
 * Row "app colour": cycles green, blue, purple, red, orange and recolours the section headers.
 */
class ColorSchemeClickListener implements View.OnClickListener
{
	static final int[] NAMES = {R.string.PrefAppColorGreen, R.string.PrefAppColorBlue, R.string.PrefAppColorPurple,
			R.string.PrefAppColorRed, R.string.PrefAppColorOrange};

	final MyActivitySettings activity;
	final TextView textView;

	ColorSchemeClickListener(MyActivitySettings activity, TextView textView)
	{
		super();
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		int scheme = activity.prefs.getInt("PrefAppColor", NetworkHelper.getColorScheme(activity.context));
		// For a stored value outside 1 to 5, neither activity.colorScheme nor the label changes,
		// and the current field is what gets saved.
		if (scheme >= 1 && scheme <= 5)
		{
			// The step wraps: 5 % 5 + 1 = 1 takes orange back to green, and 2 gives 3, blue to
			// purple.
			activity.colorScheme = scheme % 5 + 1;
			textView.setText(activity.getString(NAMES[activity.colorScheme - 1]));
		}
		activity.prefsEditor.putInt("PrefAppColor", activity.colorScheme).apply();
		activity.applyHeaderColors();
	}
}
