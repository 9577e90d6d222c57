package com.mivonia.library.general.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web page in the browser. */
public class BrowserHelper {
    /**
     * The url is parsed as given; if no app handles it, the user gets a toast.
     */
    public static void open(Context context, boolean newTask, String url) {
        IntentStarter.start(context, newTask, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
