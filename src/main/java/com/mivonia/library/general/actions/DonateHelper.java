package com.mivonia.library.general.actions;

import android.content.Context;
import android.os.Handler;

import app.ui.dialog.DonateLevelsDialog;

/**
 * Donation dialog: the chosen level (LEVEL_ONE..THREE) goes to the handler as the message's what, which starts
 * the purchase. The dialog is the app's donation-levels dialog.
 */
public class DonateHelper {
    /**
     * These numbers are the message codes; the handler tells the levels apart by them.
     */
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;

    public static void show(Handler handler, Context context, boolean adsEnabled) {
        DonateLevelsDialog.show(handler, context);
    }
}
