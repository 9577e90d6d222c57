package msd.n2g.n3g.dev.activities;

/**
 * Shows the page of the bar (type) for the last 30 day(s) and stores the choice.
 */
class Day30ClickListener extends DayClickListener {
	Day30ClickListener(Activity08 activity, String type) {
		// Stores 30 as the period for the page named by type.
		super(activity, type, 30);
	}
}
