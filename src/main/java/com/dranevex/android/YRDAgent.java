package com.dranevex.android;

import android.content.Context;

/**
 * Entry point of the device check: start begins it, setUserId and setChannel record who the user
 * is and which channel the app came from; EmulatorChecker.getResult() holds the outcome.
 */
public class YRDAgent {
    private static String userId;
    private static String channel;

    /**
     * Starts the first environment scan and arms one repeat check.
     */
    public static void start(Context context) {
        EmulatorChecker.getInstance().start(context.getApplicationContext());
        EmulatorChecker.scheduleCheck();
    }

    /**
     * The user id, already hashed by the caller.
     */
    public static void setUserId(String id) {
        userId = id;
        MyLog.log("user: " + id);
    }

    public static void setChannel(String channelId) {
        channel = channelId;
        MyLog.log("channel: " + channelId);
    }
}
