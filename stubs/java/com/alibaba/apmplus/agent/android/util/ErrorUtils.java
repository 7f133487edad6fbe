// Stand-in for the apmplus network-monitoring agent: tells failed transactions apart and describes their errors.
package com.alibaba.apmplus.agent.android.util;

public class ErrorUtils {

    /** A transport error (non-zero errorCode) or an HTTP status of 400 and above. */
    public static boolean isHttpError(int statusCode, int errorCode) {
        return errorCode != 0 || statusCode >= 400;
    }

    public static String describeThrowable(Throwable throwable) {
        String message = throwable.getMessage();
        return message == null ? throwable.getClass().getName() : throwable.getClass().getName() + ": " + message;
    }
}
