package com.galsanex.gfd.network.volley.net;

import java.util.Map;

/**
 * 以UTF-8表单提交参数、以字符串返回结果的请求
 */
public class UTF8StringRequest {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    protected Map<String, String> mMap;
    private final int method;
    private final String url;
    private final RespListener listener;

    public UTF8StringRequest(int method, String url, RespListener listener, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.mMap = params;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public RespListener getListener() {
        return listener;
    }

    public Map<String, String> getParams() {
        return mMap;
    }
}
