// Stand-in for the apmplus network-monitoring agent: hands out its single logger.
package com.alibaba.apmplus.agent.android.logging;

public class LoggerFactory {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }
}
