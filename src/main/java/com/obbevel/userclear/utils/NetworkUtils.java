package com.obbevel.userclear.utils;

import com.obbevel.userclear.config.SdkConfig;

public class NetworkUtils {

    /**
     * 接口路径前加上服务器地址，例如 "v2/event_info?" 变成 SdkConfig.baseUrl + "v2/event_info?"
     */
    public static String addPrefix(String path) {
        return SdkConfig.baseUrl + path;
    }
}
