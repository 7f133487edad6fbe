/*
 * Logging entry points with empty bodies, so every call discards its message.
 */
package com.elmelor.utils;

/**
 * 日志工具类
 */
public class UtilLog {

    public static void logMessage(String message) {
    }

    public static void logDebug(String step, String log) {
    }

    public static void logInfo(String step, String log) {
    }

    public static void logError(String step, String log) {
    }

}
