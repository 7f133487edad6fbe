// Stand-in for the Alibaba OSS 1.x storage service: how requests are signed.
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK, FEDERATION_TOKEN
}
