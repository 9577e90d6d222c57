package msd.n2g.n3g.dev.activities;

/**
 * Shows the page of the bar (type) for the last 1 day(s) and stores the choice.
 */
class Day1ClickListener extends DayClickListener {
	Day1ClickListener(Activity08 activity, String type) {
		// Type must be "Network", "Traffic" or "Applications", and any other type does nothing.
		super(activity, type, 1);
	}
}
