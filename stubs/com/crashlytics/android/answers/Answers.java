package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers, the analytics kit of Crashlytics (not served here): writes each event to the log.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs; the real kit sends the event.
     */
    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom event " + event.getEventName());
    }
}
