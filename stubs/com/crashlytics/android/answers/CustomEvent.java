package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' custom event (not served here): a named event.
 */
public class CustomEvent {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
