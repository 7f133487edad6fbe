package com.galsanex.sdk.model;

/**
 * OSS 的临时访问凭证
 */
public class FederationToken {
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;
    public final long expiration;

    public FederationToken(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }
}
