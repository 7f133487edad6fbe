// Stand-in for the Alibaba OSS 1.x storage service: hands out the one service object.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService service = new OSSService();

    public static OSSService getService() {
        return service;
    }
}
