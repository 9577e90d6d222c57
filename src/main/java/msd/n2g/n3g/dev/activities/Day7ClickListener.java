package msd.n2g.n3g.dev.activities;

/**
 * Shows the page of the bar (type) for the last 7 day(s) and stores the choice.
 */
class Day7ClickListener extends DayClickListener {
	Day7ClickListener(Activity08 activity, String type) {
		// Stores 7, then rebuilds the page that matches type.
		super(activity, type, 7);
	}
}
