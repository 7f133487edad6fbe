// Stand-in for the Alibaba OSS 1.x storage service: its log switch.
package com.alibaba.sdk.android.oss.util;

public class OSSLog {
    private static boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }
}
