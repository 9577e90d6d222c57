/*
 * Shares a plain-text message whose subject is the app name and whose text is the name followed by
 * the store web link for this package.
 */
package com.mivonia.library.general.actions;

import android.content.Context;
import android.content.Intent;

/** Shares the app's store link as plain text. */
public class ShareHelper {
    public static void share(Context context, boolean newTask, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id="
                + context.getPackageName());
        // The chooser lets the user pick the sharing app; newTask's flag goes on the chooser
        // intent, not on the inner one.
        IntentStarter.start(context, newTask, Intent.createChooser(intent, appName));
    }
}
