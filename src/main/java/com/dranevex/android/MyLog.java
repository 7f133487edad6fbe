package com.dranevex.android;

import android.util.Log;

class MyLog {
    private static final String TAG = "YRDAgent";

    static void log(String msg) {
        Log.d(TAG, msg);
    }
}
