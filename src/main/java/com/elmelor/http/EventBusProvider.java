package com.elmelor.http;

import de.greenrobot.event.EventBus;

/**
 * Single shared EventBus that every NetEvent in this package is posted to.
 */
public class EventBusProvider {
    private static EventBus bus =
            EventBus.builder().
            logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();

    public static final EventBus getBus() {
        return bus;
    }

    public static EventBus getInstance() {
        return bus;
    }
}
