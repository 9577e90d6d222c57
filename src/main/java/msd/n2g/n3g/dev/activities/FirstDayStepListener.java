package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Moves the first day of the statistics period one day on (step 1, up to 28) or back (step -1, down to 1).
 */
class FirstDayStepListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;
	final int step;

	FirstDayStepListener(ActivitySettings settings, TextView textView, int step) {
		this.settings = settings;
		this.textView = textView;
		this.step = step;
	}

	@Override
	public void onClick(View v) {
		// Checked before the change, so firstDay stays between 1 and 28. For example, 28 plus 1 is
		// refused.
		if (step < 0 ? settings.firstDay > 1 : settings.firstDay < 28) {
			settings.firstDay += step;
			// The loaders read this key for their range.
			settings.editor.putInt("firstDayForStatistic", settings.firstDay).commit();
			textView.setText(settings.getString(R.string.FirstDayForStatistic2) + " " + settings.firstDay);
		}
	}
}
