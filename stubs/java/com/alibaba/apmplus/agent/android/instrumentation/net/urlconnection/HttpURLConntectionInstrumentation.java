// Stand-in for the apmplus network-monitoring agent: hands back the connection it is given.
package com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection;

import java.net.URLConnection;

public class HttpURLConntectionInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
