package msd.n2g.n3g.dev.activities;

import android.view.View;

/**
 * Chart menu: stores the chosen value under the key, shows that chart and redraws the menu row.
 */
abstract class GraphChoiceClickListener implements View.OnClickListener {
	final Activity08 activity;
	final String key;
	final int value;
	final String row;

	GraphChoiceClickListener(Activity08 activity, String key, int value, String row) {
		this.activity = activity;
		this.key = key;
		this.value = value;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		activity.editor.putInt(key, value).commit();
		show(value);
		// The row is "Network" or "Traffic" in the subclasses, and it is redrawn after the chart.
		activity.addStatsRow(row);
	}

	/** Shows the chart of the value. */
	abstract void show(int value);
}
