package msd.n2g.n3g.dev.activities;

/**
 * Explains the size units (received column).
 */
class AppRxClickListener extends SizeInformationClickListener {
	AppRxClickListener(Activity08 activity) {
		// Adds nothing to its parent; the sent column uses the same behaviour.
		super(activity);
	}
}
