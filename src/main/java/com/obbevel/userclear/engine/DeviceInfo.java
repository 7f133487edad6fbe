package com.obbevel.userclear.engine;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.obbevel.userclear.utils.Codec;
import com.obbevel.userclear.utils.DeviceConfigParser;
import com.obbevel.userclear.utils.RootUtils;

/**
 * 设备信息
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * 当前 Wi-Fi 的名称（不带引号）；没有权限或没有连接时为 ""
     */
    public String getWifiSsid() {
        try {
            if (!RootUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", context)) {
                return "";
            }
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid.replace("\"", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备的 ANDROID_ID；本次会话里取过一次后沿用
     */
    public synchronized String getDeviceId() {
        if (DeviceConfigParser.getDeviceIds().isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            DeviceConfigParser.getDeviceIds().add(androidId == null ? "" : androidId);
        }
        return DeviceConfigParser.getDeviceIds().iterator().next();
    }

    public String getHashedDeviceId() {
        return Codec.md5(getDeviceId());
    }
}
