package com.mivonia.library.general.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page to rate it; a donor (donated) gets no reminder to donate afterwards. */
public class RateHelper {
    public static void rate(Context context, boolean newTask, boolean donated, String appName) {
        // The store page of the running package, so every build opens its own page.
        IntentStarter.start(context, newTask, new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
