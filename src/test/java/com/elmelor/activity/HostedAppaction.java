package com.elmelor.activity;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.http.EventBusProvider;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * The app as each test starts it (robolectric.properties): with a bus of its own, as a new process has. Robolectric
 * clears the main looper after a test, so the shared bus, built once, could keep waiting on a delivery the last test
 * left queued and hand no more events to this test's screens.
 */
public class HostedAppaction extends DkHelperAppaction {

    @Override
    public void onCreate() {
        try {
            Field bus = EventBusProvider.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(null, EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
