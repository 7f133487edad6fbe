// Stand-in for the TalkingData ad-tracking service: logs the events it would report.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {
    private static final String TAG = "TalkingDataAppCpa";
    private static String appId;

    public static void init(Context context, String id, String channelId) {
        appId = id;
        Log.d(TAG, "init " + id + " channel " + channelId);
    }

    public static void onRegister(String accountId) {
        if (appId != null) {
            Log.d(TAG, "register " + accountId);
        }
    }

    public static void onLogin(String accountId) {
        if (appId != null) {
            Log.d(TAG, "login " + accountId);
        }
    }
}
