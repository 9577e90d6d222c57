package msd.n2g.n3g.dev.activities;

/**
 * Shows the page of the bar (type) for the last 365 day(s) and stores the choice.
 */
class Day365ClickListener extends DayClickListener {
	Day365ClickListener(Activity08 activity, String type) {
		// Stores 365 under that page's menu key. Other types do nothing.
		super(activity, type, 365);
	}
}
