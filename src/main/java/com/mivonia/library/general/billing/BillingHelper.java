/*
 * Keeps the donation state in the given preferences: refresh adds one to the start counter
 * "DonationStarts", isDonationRequested reads it back, and onPurchaseCompleted sets "donation" and
 * thanks the user. Every write uses commit on the shared editor, so it is on disk before the next
 * read.
 */
package com.mivonia.library.general.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Donation state: counts the starts with a connected store and asks for a donation every 20th one until a
 * purchase has completed.
 */
public class BillingHelper {
    private final Context context;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final String appTitle;

    public BillingHelper(Context context, SharedPreferences preferences, SharedPreferences.Editor editor,
                         String appTitle, boolean adsEnabled) {
        this.context = context;
        this.preferences = preferences;
        this.editor = editor;
        this.appTitle = appTitle;
    }

    public void refresh() {
        // Counts from 0 when nothing is stored, so the first call stores 1.
        editor.putInt("DonationStarts", preferences.getInt("DonationStarts", 0) + 1).commit();
    }

    public boolean isDonationRequested() {
        int starts = preferences.getInt("DonationStarts", 0);
        // True at 20, 40, 60 and so on while "donation" is unset; 0, which means never refreshed,
        // gives false, and after a purchase it is always false.
        return !preferences.getBoolean("donation", false) && starts > 0 && starts % 20 == 0;
    }

    public void onPurchaseCompleted() {
        editor.putBoolean("donation", true).commit();
        Toast.makeText(context, appTitle + ": thank you!", Toast.LENGTH_LONG).show();
    }
}
