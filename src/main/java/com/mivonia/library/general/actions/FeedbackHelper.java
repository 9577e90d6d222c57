package com.mivonia.library.general.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** Writes a feedback e-mail about the app, with the app's name, version data and the donor state. */
public class FeedbackHelper {
    public static void send(Context context, boolean newTask, boolean donated, String appName) {
        // mailto: with no address limits the choice to mail apps and leaves the recipient to the
        // user.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback");
        // Two blank lines come first, so the user writes above e.g. "MODEL, Android RELEASE,
        // donor".
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + (donated ? ", donor" : ""));
        IntentStarter.start(context, newTask, intent);
    }
}
