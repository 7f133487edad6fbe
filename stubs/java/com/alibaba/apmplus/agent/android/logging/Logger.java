// Stand-in for the apmplus network-monitoring agent: its logger, handed on to android.util.Log.
package com.alibaba.apmplus.agent.android.logging;

import android.util.Log;

public class Logger {
    private static final String TAG = "apmplus";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void error(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
