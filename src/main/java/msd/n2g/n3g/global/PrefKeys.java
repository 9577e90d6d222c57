package msd.n2g.n3g.global;

/**
 * Preference keys shared by the settings screen, the quick toggles and the notification.
 */
public class PrefKeys {
    /** Whether the status notification shows on the lock screen (the same key as app.* uses). */
    public static final String SHOW_ON_LOCK_SCREEN = "StusweyucaXu";
}
