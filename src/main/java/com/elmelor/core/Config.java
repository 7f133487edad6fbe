// Server address: the system property "dkhelper.baseUrl", by default the stand-in server (stubs/server) on this machine's loopback.
package com.elmelor.core;

/**
 * 服务器地址配置
 */
public class Config {

    public static final String BASE_URL_PROPERTY = "dkhelper.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8686";

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }
}
