/*
 * Cycles "ChangeColor" between 1 and 2 and redraws the settings; it passes no TextView, since it
 * shows no label.
 */
package msd.n2g.n3g;

class ChangeColorListener extends PrefCycleListener {
	ChangeColorListener(LocalActivities activity) {
		super(activity, null, "ChangeColor", new int[] { 1, 2 }, 1);
	}

	@Override
	void changed(int next) {
		activity.populateSettings();
	}
}
