package com.elmelor.utils;

/**
 * 日志工具类
 */
public class UtilLog {

    /**
     * Every method here is empty, so calls log nothing.
     */
    public static void logMessage(String message) {
    }

    public static void logDebug(String step, String log) {
    }

    public static void logInfo(String step, String log) {
    }

    public static void logError(String step, String log) {
    }


    public static void logMessage(String step, String log) {
        logDebug(step, log);
    }

    public static void log(String message) {
        logMessage(message);
    }

    public static void log(String step, String log) {
        logDebug(step, log);
    }

    public static void debug(String step, String log) {
        logDebug(step, log);
    }
}
