package com.galsanex.gfd.network.volley.net;

import android.content.Context;

import com.galsanex.gfd.network.volley.VolleyError;

public class VolleyErrorHelper {

    /**
     * 没有到达服务器时提示网络错误，否则提示服务器的状态码
     */
    public static String getMessage(VolleyError error, Context context) {
        if (error.networkResponse == null || error.networkResponse.statusCode == 0) {
            return "网络连接失败，请检查网络";
        }
        return "服务器错误(" + error.networkResponse.statusCode + ")";
    }
}
