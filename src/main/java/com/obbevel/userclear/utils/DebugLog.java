package com.obbevel.userclear.utils;

/**
 * 调试日志，交给 ClearLog 输出（调试模式打开时才有）
 */
public class DebugLog {

    public static class Logger {

        public static void info(String prefix, String msg) {
            ClearLog.info(prefix, msg);
        }

        public static void error(String prefix, String msg) {
            ClearLog.error(prefix, msg);
        }

        public static void logError(String prefix, String msg) {
            ClearLog.error(prefix, msg);
        }
    }
}
