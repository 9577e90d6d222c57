package com.mivonia.library.general.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Starts the helpers' intents; newTask adds FLAG_ACTIVITY_NEW_TASK, and a missing handler gives a toast. */
class IntentStarter {
    static void start(Context context, boolean newTask, Intent intent) {
        // Needed when context is not an Activity. The flag is added to the caller's own intent.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Shows the exception text, not a translated message.
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
