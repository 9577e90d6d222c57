package com.mivonia.library.general.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Shows the developer's other apps in the store. */
public class MoreAppsHelper {
    public static void open(Context context) {
        // Always a new task; the market scheme needs a store app, otherwise a toast shows.
        IntentStarter.start(context, true, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Mivonia")));
    }
}
