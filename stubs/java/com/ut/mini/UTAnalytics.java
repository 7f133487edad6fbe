// Stand-in for the Alibaba UT analytics service: hands out trackers.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {
    private static final UTAnalytics instance = new UTAnalytics();
    private final Map<String, UTTracker> trackers = new HashMap<>();

    public static UTAnalytics getInstance() {
        return instance;
    }

    public synchronized UTTracker getTracker(String trackId) {
        UTTracker tracker = trackers.get(trackId);
        if (tracker == null) {
            tracker = new UTTracker(trackId);
            trackers.put(trackId, tracker);
        }
        return tracker;
    }
}
