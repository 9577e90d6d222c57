package msd.n2g.n3g.dev.activities;

import android.view.View;
import android.widget.TextView;
import msd.n2g.n3g.R;

/**
 * Moves the first day of the statistics period one day back, down to 1.
 */
class FirstDayDecrementListener implements View.OnClickListener {
	final ActivitySettings settings;
	final TextView textView;

	FirstDayDecrementListener(ActivitySettings settings, TextView textView) {
		this.settings = settings;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (settings.firstDay > 1) {
			settings.firstDay--;
			settings.editor.putInt("firstDayForStatistic", settings.firstDay).commit();
			textView.setText(settings.getString(R.string.FirstDayForStatistic2) + " " + settings.firstDay);
		}
	}
}
