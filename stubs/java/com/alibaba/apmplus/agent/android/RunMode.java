// Stand-in for the apmplus network-monitoring agent: whether the agent keeps full debug records.
package com.alibaba.apmplus.agent.android;

public enum RunMode {
    DEBUG, RELEASE
}
