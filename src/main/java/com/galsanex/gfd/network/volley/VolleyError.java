package com.galsanex.gfd.network.volley;

/**
 * 请求失败：networkResponse 总是存在，连接失败时其 data 为 null
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response, Throwable cause) {
        super(cause);
        this.networkResponse = response;
    }
}
