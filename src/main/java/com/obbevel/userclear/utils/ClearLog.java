/*
 * Wraps Logcat so that messages print only while enabled is true. It is false by default and
 * switched by setDebugMode. Each message goes under logTag with the given prefix in front.
 */
package com.obbevel.userclear.utils;

import android.util.Log;

public class ClearLog {
	
    public static String logTag = "UserClear";
	
	public static boolean enabled = false;
	
    public static void info(String prefix, String msg) {
        if (enabled) {
            Log.i(logTag, prefix + msg);
        }
    }

    public static void error(String prefix, String msg) {
        if (enabled) {
            Log.e(logTag, prefix + msg);
        }
    }

    public static void logException(String prefix, String msg, Exception e) {
        if (enabled) {
            Log.e(logTag, prefix + e.toString() + ":  [" + msg + "]");
            // Each stack frame is logged as a separate error line after the exception summary.
            for (StackTraceElement s : e.getStackTrace()) {
            	Log.e(logTag, prefix + "        at\t " + s.toString());
            }
        }
    }
    
	public static void warn(String prefix, String msg) {
		if (enabled) {
			Log.w(logTag, prefix + msg);
		}
	}

}
