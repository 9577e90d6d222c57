package msd.n2g.n3g.dev.activities;

/**
 * Explains the size units (sent column).
 */
class AppTxClickListener extends SizeInformationClickListener {
	AppTxClickListener(Activity08 activity) {
		// Same behaviour as the received column; nothing is overridden here.
		super(activity);
	}
}
