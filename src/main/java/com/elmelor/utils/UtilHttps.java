/*
 * Lazily creates one shared SSLContext. Initialising it with null managers uses the platform's
 * default key and trust managers, and a creation failure returns null.
 */
package com.elmelor.utils;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

public class UtilHttps {

    private static SSLContext sslContext;

    public static SSLContext getSslContext(){
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("SSL");
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
            } catch (Exception e) {
                return null;
            }
        }
        return sslContext;
    }
}
