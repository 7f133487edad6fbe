package com.obbevel.userclear.utils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 本次会话里已取得的设备标识；会话结束时清空，下次重新读取
 */
public class DeviceConfigParser {
    private static final Set<String> deviceIds = new LinkedHashSet<String>();

    public static Set<String> getDeviceIds() {
        return deviceIds;
    }
}
