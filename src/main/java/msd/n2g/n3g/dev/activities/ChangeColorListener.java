package msd.n2g.n3g.dev.activities;

/**
 * Switches "ChangeColor" between 1 and 2.
 */
class ChangeColorListener extends PrefCycleListener {
	ChangeColorListener(ActivitySettings settings) {
		// No TextView is passed; this changed override never uses one.
		super(settings, null, "ChangeColor", 2);
	}

	@Override
	void changed(int value) {
		// the colour row is shown only for ChangeColor 1
		settings.rebuildPreferenceRows();
	}
}
