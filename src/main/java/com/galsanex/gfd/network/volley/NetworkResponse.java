package com.galsanex.gfd.network.volley;

/**
 * 服务器返回的状态码和原始数据；请求没有到达服务器时状态码为0，data为null
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
