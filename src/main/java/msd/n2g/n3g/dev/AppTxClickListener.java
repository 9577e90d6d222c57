package msd.n2g.n3g.dev;

/** App list, received column: explains the size units. */
class AppTxClickListener extends SizeInformationClickListener {
    AppTxClickListener(Activity08 activity) {
        super(activity);
    }
}
