package msd.n2g.n3g.dev.activities;

/**
 * Shows the page of the bar (type) for the last 60 day(s) and stores the choice.
 */
class Day60ClickListener extends DayClickListener {
	Day60ClickListener(Activity08 activity, String type) {
		// Stores 60 under "MenuStats", "MenuData" or "MenuApp", depending on type.
		super(activity, type, 60);
	}
}
