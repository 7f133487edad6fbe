// Stand-in for the apmplus network-monitoring agent: installs the app's crash handler as the default one.
package com.alibaba.apmplus.agent.android.instrumentation;

public class ThreadInstrumentation {

    public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
