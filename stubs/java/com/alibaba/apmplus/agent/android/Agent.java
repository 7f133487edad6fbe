// Stand-in for the apmplus network-monitoring agent: its version and run mode, and the hand-off of each recorded transaction to the in-tree NetworkReporter.
package com.alibaba.apmplus.agent.android;

import com.alibaba.apmplus.agent.android.instrumentation.net.TransactionData;
import com.alibaba.apmplus.agent.android.report.NetworkReporter;

public class Agent {
    private static final String VERSION = "1.0.0";
    private static boolean measuresRegistered;

    public static String getVersion() {
        return VERSION;
    }

    public static RunMode getRunMode() {
        return RunMode.RELEASE;
    }

    /** Registers the monitor points on first use, then reports the transaction. */
    public static void reportTransaction(TransactionData txData) {
        synchronized (Agent.class) {
            if (!measuresRegistered) {
                measuresRegistered = true;
                NetworkReporter.registerMeasures();
            }
        }
        NetworkReporter.reportTransaction(txData);
    }
}
