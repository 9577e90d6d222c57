package msd.n2g.n3g.dev;

/** App list, sent column: explains the size units. */
class AppDataClickListener extends SizeInformationClickListener {
    AppDataClickListener(Activity08 activity) {
        super(activity);
    }
}
